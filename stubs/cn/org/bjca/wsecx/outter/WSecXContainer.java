package cn.org.bjca.wsecx.outter;

import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.wsecx.core.DeviceKeyStore;
import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;
import cn.org.bjca.wsecx.outter.encoder.Base64;

import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BJCA's security engine (outside code): a software key container kept in the app's
 * preferences. It holds a user PIN (set by initDevice, checked by login), named key pairs (their
 * private keys in DeviceKeyStore), one imported signing certificate, and named data items. The
 * engine's cert, data, device-PIN and app interfaces are all served by this one object.
 */
public class WSecXContainer {

    private static final String PREFS = "bjca_wsecx_container";

    private Context context;
    private boolean loggedIn;
    private final WSecXAppInterface appInterface = new WSecXAppInterface(this);

    void setContext(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public WSecXAppInterface loadWSecXAppInterface() {
        return appInterface;
    }

    public WSecXContainer loadWSecXCertContainerInterface() {
        return this;
    }

    public WSecXContainer loadWSecXDataInterface() {
        return this;
    }

    public WSecXContainer loadWSecXDevicePinInterface() {
        return this;
    }

    /** Empties the container and sets the user PIN; 1 on success. */
    public int initDevice(String soPin, String adminPin, String userPin, int retries) {
        if (userPin == null || userPin.length() == 0) {
            return -1;
        }
        byte[] sn = new byte[8];
        new SecureRandom().nextBytes(sn);
        loggedIn = false;
        return prefs().edit().clear().putString("pin", digest(userPin)).putString("sn", toHex(sn)).commit() ? 1 : -1;
    }

    /** 0 when the PIN is the one set by initDevice, -1 otherwise. */
    public int login(String pin) {
        String stored = prefs().getString("pin", null);
        loggedIn = stored != null && pin != null && stored.equals(digest(pin));
        return loggedIn ? 0 : -1;
    }

    public int deleteContainer(String name) throws WSecurityEngineException {
        prefs().edit().remove("pub." + name).commit();
        return 1;
    }

    /** Makes a key pair under the name (after login); 1 on success. */
    public int generateKeyPair(String name, int keyType) throws WSecurityEngineException {
        if (!loggedIn) {
            return -1;
        }
        try {
            KeyPair kp = DeviceKeyStore.generate(context, keyType);
            prefs().edit().putString("pub." + name, Base64.encode(kp.getPublic().getEncoded())).commit();
            return 1;
        } catch (Exception e) {
            throw new WSecurityEngineException("generateKeyPair", e);
        }
    }

    /** Imports the signing certificate (after login) when its public key is one of the container's; 1 on success. */
    public int importCertificate(byte[] cert, int certType) {
        if (!loggedIn || cert == null) {
            return -1;
        }
        try {
            X509Certificate x509 = DeviceKeyStore.parseCert(cert);
            String pub = Base64.encode(x509.getPublicKey().getEncoded());
            for (String name : getContainerList()) {
                if (pub.equals(prefs().getString("pub." + name, null))) {
                    prefs().edit().putString("cert." + certType, Base64.encode(cert)).putString("certContainer", name).commit();
                    return 1;
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    public List<String> getContainerList() {
        List<String> names = new ArrayList<String>();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith("pub.")) {
                names.add(key.substring(4));
            }
        }
        return names;
    }

    public void setContainerName(String name) {
        prefs().edit().putString("containerName", name).commit();
    }

    /** 3 is the key serial number, 6 the vendor and product id of this software container. */
    public String getDeviceInfo(int type) {
        switch (type) {
            case 3:
                return prefs().getString("sn", null);
            case 6:
                return "BJCA:SOFT";
            default:
                return null;
        }
    }

    public byte[] readData(String name) {
        String v = prefs().getString("data." + name, null);
        return v == null ? null : Base64.decode(v);
    }

    public int writeData(String name, byte[] data) throws WSecurityEngineException {
        return prefs().edit().putString("data." + name, Base64.encode(data)).commit() ? 1 : -1;
    }

    String getPublicKey(String name) {
        return prefs().getString("pub." + name, null);
    }

    String getCert(int certType) {
        return prefs().getString("cert." + certType, null);
    }

    /** The private key behind the imported signing certificate, only after login. */
    PrivateKey getSignKey() throws Exception {
        String cert = getCert(2);
        if (!loggedIn || cert == null) {
            return null;
        }
        return DeviceKeyStore.find(context, DeviceKeyStore.parseCert(Base64.decode(cert)).getPublicKey());
    }

    private static String digest(String pin) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(pin.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
