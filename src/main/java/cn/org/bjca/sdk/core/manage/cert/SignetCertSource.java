/*
 * Certificate backend built on the Signet SDK. register and recoverUser keep the entity's app id
 * in a static field shared by all instances and pass it to the SDK. handleResult then persists
 * that id through prepareSdk, reads the RSA signing certificate and stores a user with the
 * returned mssp id and the certificate's CN as alias. Signing and certificate lookups use the app
 * id and mssp id saved in DataStoreManager, and getOpenId reads a certificate extension through
 * the WSecX engine.
 */
package cn.org.bjca.sdk.core.manage.cert;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.org.bjca.sdk.core.entity.BusinessEntity;
import cn.org.bjca.sdk.core.entity.UserEntity;
import cn.org.bjca.sdk.core.manage.DataStoreManager;
import cn.org.bjca.sdk.core.util.Logger;
import cn.org.bjca.signet.CertType;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignetSDKInstance;
import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import java.util.HashMap;

public class SignetCertSource extends CertSource {

    /**
     * Set by register or recoverUser and cleared by prepareSdk, so it carries a value only between
     * an enrollment call and its result.
     */
    private static String appId;

    private SignetSDKInstance getSdk(Context context) {
        return SignetSDKInstance.getInstance(DataStoreManager.getAppId(context));
    }

    @Override
    public void register(Context context, BusinessEntity entity) {
        if (entity != null) {
            appId = entity.getAppId();
            // The instance is fetched with the app id already stored in DataStoreManager, before
            // the new id is handed to SignetSDKInstance.setAppId.
            SignetSDKInstance sdk = getSdk(context);
            SignetSDKInstance.setAppId(appId);
            String activeCode = entity.getActiveCode();
            sdk.regiest(context, activeCode);
        }
    }

    @Override
    public void recoverUser(Context context, BusinessEntity entity) {
        if (entity != null) {
            appId = entity.getAppId();
            SignetSDKInstance sdk = getSdk(context);
            SignetSDKInstance.setAppId(appId);
            String name = entity.getName();
            String cardNum = entity.getCardNum();
            sdk.findBackUser(context, name, cardNum);
        }
    }

    @Override
    public String getSignCert(Context context) {
        String msspId = DataStoreManager.getMsspId(context);
        // Asks the SDK for all of the user's certificates and keeps only the RSA signing entry,
        // cast to String.
        return (String) getSdk(context).getUserCert(context, msspId, CertType.ALL_CERT).get(CertType.RSA_SIGN_CERT);
    }

    public static SignetSDKInstance prepareSdk(Context context) {
        DataStoreManager.saveAppId(context, appId);
        SignetSDKInstance.setAppId(appId);
        // The field is saved and passed to the SDK before it is cleared; clearing it first would
        // pass null to both calls.
        appId = null;
        return SignetSDKInstance.getInstance(appId);
    }

    @Override
    public void handleResult(Context context, ResultEntity entity) {
        String status = entity.getStatus();
        // Only status "0000" counts as success; any other status shows a long failure toast and
        // stores nothing.
        if (status.equals("0000")) {
            String msspID = entity.getMsspID();
            SignetSDKInstance sdk = prepareSdk(context);
            String signCert = getSignCert(context);
            HashMap<String, String> map = sdk.analyzeCert(signCert);
            UserEntity user = new UserEntity();
            user.setMsspId(msspID);
            // The alias is the CN entry of the parsed certificate, and a map without CN gives a
            // null alias.
            user.setAlias(map.get("CN"));
            DataStoreManager.setUser(context, user);
        } else {
            Toast.makeText(context, "操作失败！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void signData(Context context, String data) {
        String msspId = DataStoreManager.getMsspId(context);
        SignetSDKInstance sdkInstance = SignetSDKInstance.getInstance(DataStoreManager.getAppId(context));
        sdkInstance.signData(context, msspId, data);
    }

    @Override
    public String getOpenId(Context context) {
        String openId = null;
        WSecurityEnginePackage.init(context.getApplicationContext());
        String cert = getSignCert(context);
        if (!TextUtils.isEmpty(cert)) {
            try {
                byte[] info = WSecurityEnginePackage.getConstainer().loadWSecXAppInterface().getExtCertInfo(cert, "2.16.840.1.113732.2");
                if (info != null) {
                    // The extension bytes are decoded with the platform default charset and only
                    // the text before the first "&&" is kept, e.g. "abc&&xyz" gives "abc". With no
                    // separator the whole string is returned.
                    openId = new String(info).split("&&")[0];

                }
            } catch (WSecurityEngineException e) {
                Logger.logError("获取证书OpenID（用户唯一标识符）异常", e);
            }
        }
        return openId;
    }
}
