package cn.org.bjca.signet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.org.bjca.signet.CertType;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.main.MSSPMainActivity;
import cn.org.bjca.wsecx.core.DeviceKeyStore;
import cn.org.bjca.wsecx.outter.encoder.Base64;

import java.util.HashMap;

import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for BJCA's Signet SDK (outside code): opens MSSPMainActivity (the Signet pages) for an
 * operation, whose result comes back to the caller's onActivityResult; reads the user's
 * certificates that the pages stored in DeviceStore.
 */
public class SignetSDKInstance {

    private static final SignetSDKInstance INSTANCE = new SignetSDKInstance();
    private static String appId;

    private SignetSDKInstance() {
    }

    /** The one instance; a non-null app id replaces the current one. */
    public static SignetSDKInstance getInstance(String id) {
        if (id != null) {
            appId = id;
        }
        return INSTANCE;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public void regiest(Context context, String activeCode) {
        start(context, 1005, new Intent().putExtra("ACTIVE_CODE", activeCode));
    }

    public void findBackUser(Context context, String name, String cardNum) {
        start(context, 1007, new Intent().putExtra("USER_NAME", name).putExtra("ID_CARD_NUMBER", cardNum));
    }

    public void signData(Context context, String msspId, String signJobId) {
        start(context, 1002, new Intent().putExtra("mssp_id", msspId).putExtra("SIGN_JOB_ID", signJobId));
    }

    private void start(Context context, int requestCode, Intent intent) {
        intent.setClass(context, MSSPMainActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("APP_ID", appId);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The user's stored certificates (Base64) by CertType; ALL_CERT gives all four. */
    public HashMap<String, String> getUserCert(Context context, String msspId, String certType) {
        HashMap<String, String> certs = new HashMap<String, String>();
        String[] types = CertType.ALL_CERT.equals(certType)
                ? new String[]{CertType.RSA_SIGN_CERT, CertType.RSA_LOGIN_CERT, CertType.SM2_SIGN_CERT, CertType.SM2_LOGIN_CERT}
                : new String[]{certType};
        for (String type : types) {
            certs.put(type, DeviceStore.getPlainInfo(context, type + msspId));
        }
        return certs;
    }

    /** The subject fields of a certificate (CN, O, OU, ...), empty when it cannot be read. */
    public HashMap<String, String> analyzeCert(String certBase64) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            String dn = DeviceKeyStore.parseCert(Base64.decode(certBase64)).getSubjectX500Principal().getName(X500Principal.RFC2253);
            for (String part : dn.split(",")) {
                int i = part.indexOf('=');
                if (i > 0) {
                    map.put(part.substring(0, i), part.substring(i + 1));
                }
            }
        } catch (Exception e) {
            return map;
        }
        return map;
    }
}
