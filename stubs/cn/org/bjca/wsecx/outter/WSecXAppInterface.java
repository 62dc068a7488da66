package cn.org.bjca.wsecx.outter;

import cn.org.bjca.wsecx.core.DeviceKeyStore;
import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;
import cn.org.bjca.wsecx.outter.encoder.Base64;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for BJCA's security engine (outside code): signing, verifying and certificate reading.
 * "Pkcs7" signatures here are the Base64 of a plain SHA256withRSA (or ECDSA) signature over the
 * data, made with a key kept on this device; an electronic stamp is
 * Base64(description) "." Base64(signature over the description) "." Base64(certificate).
 */
public class WSecXAppInterface {

    private final WSecXContainer container;

    WSecXAppInterface(WSecXContainer container) {
        this.container = container;
    }

    /** Signs with the container's signing key; null when not logged in or no certificate is imported. */
    public String signSignedDataPkcs7(byte[] data, boolean attached, boolean withCert) {
        try {
            PrivateKey key = container.getSignKey();
            return key == null ? null : Base64.encode(DeviceKeyStore.sign(key, data));
        } catch (Exception e) {
            return null;
        }
    }

    /** Signs with the device key behind the given certificate; null when this device holds none. */
    public String signSignedDataPkcs7(byte[] data, byte[] signCert, int certType) {
        try {
            PrivateKey key = DeviceKeyStore.find(container.getContext(), DeviceKeyStore.parseCert(signCert).getPublicKey());
            return key == null ? null : Base64.encode(DeviceKeyStore.sign(key, data));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean verifySignedData(String certBase64, byte[] data, byte[] signature, boolean checkValidity) throws WSecurityEngineException {
        try {
            X509Certificate cert = DeviceKeyStore.parseCert(Base64.decode(certBase64));
            if (checkValidity) {
                cert.checkValidity();
            }
            return DeviceKeyStore.verify(cert.getPublicKey(), data, signature);
        } catch (Exception e) {
            throw new WSecurityEngineException("verifySignedData", e);
        }
    }

    /** The container's certificate of the given type (2: signing), Base64, or null. */
    public String getCert(String containerName, int certType) throws WSecurityEngineException {
        return container.getCert(certType);
    }

    public String getPubKey(String containerName, int keyType) {
        return container.getPublicKey(containerName);
    }

    /** Type 17 is the subject's common name. */
    public Object getCertInfo(String certBase64, int type) {
        if (type != 17 || certBase64 == null) {
            return null;
        }
        try {
            String dn = DeviceKeyStore.parseCert(Base64.decode(certBase64)).getSubjectX500Principal().getName(X500Principal.RFC2253);
            for (String part : dn.split(",")) {
                if (part.startsWith("CN=")) {
                    return part.substring(3);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** The content of the certificate extension with the given OID, or null when it has none. */
    public byte[] getExtCertInfo(String certBase64, String oid) throws WSecurityEngineException {
        try {
            byte[] ext = DeviceKeyStore.parseCert(Base64.decode(certBase64)).getExtensionValue(oid);
            return ext == null ? null : derContent(derContent(ext));
        } catch (Exception e) {
            throw new WSecurityEngineException("getExtCertInfo", e);
        }
    }

    public boolean verifyEleStamp(String openId, String eleStamp, String charset) throws Exception {
        String[] parts = eleStamp.split("\\.");
        if (parts.length != 3) {
            return false;
        }
        byte[] ext = getExtCertInfo(parts[2], "2.16.840.1.113732.2");
        if (ext == null || !new String(ext, charset).split("&&")[0].equals(openId)) {
            return false;
        }
        X509Certificate cert = DeviceKeyStore.parseCert(Base64.decode(parts[2]));
        return DeviceKeyStore.verify(cert.getPublicKey(), Base64.decode(parts[0]), Base64.decode(parts[1]));
    }

    public String getSignEleStamp(String eleStamp) throws Exception {
        return new String(Base64.decode(eleStamp.split("\\.")[0]), "UTF-8");
    }

    /** The content octets of one DER element (short or long length form). */
    private static byte[] derContent(byte[] der) {
        int len = der[1] & 0xff;
        int off = 2;
        if (len > 0x80) {
            int n = len & 0x7f;
            len = 0;
            for (int i = 0; i < n; i++) {
                len = (len << 8) | (der[2 + i] & 0xff);
            }
            off = 2 + n;
        }
        byte[] out = new byte[len];
        System.arraycopy(der, off, out, 0, len);
        return out;
    }
}
