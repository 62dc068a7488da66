/*
 * Exposes the SDK's public entry points: it opens the doctor module, starts signing, checks for a
 * certificate and verifies electronic stamps. Opening and signing both install the shared request
 * headers in SessionManager through initHeader before launching an activity. Signing also requires
 * that the certificate provider reports a certificate and that StampChecker finds a stamp. The
 * provider comes from SessionManager.getCertProvider, which depends on the saved certificate
 * style, so existsCert, signing and verifyStamp all fail until a style has been stored.
 */
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.activity.CertMainActivity;
import cn.org.bjca.sdk.core.activity.SignDataActivity;
import cn.org.bjca.sdk.core.manage.SessionManager;
import cn.org.bjca.sdk.core.manage.StampChecker;
import cn.org.bjca.sdk.core.manage.cert.CertSource;
import cn.org.bjca.sdk.core.util.DialogHelper;
import cn.org.bjca.sdk.core.util.Logger;
import cn.org.bjca.sdk.core.values.ConstantParams;
import cn.org.bjca.sdk.core.values.MessageConstants;
import cn.org.bjca.wsecx.outter.WSecXAppInterface;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import java.util.HashMap;

/**
 * SDK管理类,对外提供公共方法
 *
 */
public final class SDKManager implements SdkInterface {

    /**
     * 初始化会话参数，Http Header参数在请求数据时必传
     *
     * @param clientId 医生工作站id
     */
    private void initHeader(String clientId) {
        // A new map is built on each call and handed to SessionManager, which empties the previous
        // map. Only the clientId entry changes between calls with different IDs.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("clientType", "android");
        headers.put("clientVersion", MessageConstants.CLIENT_VERSION);
        headers.put("sign", " ");
        headers.put("clientId", clientId);
        SessionManager.setHeaders(headers);
    }

    @Override
    public void startDoctor(Context context, String clientId) {
        // Page 0 is passed, so startDoctor opens the same screen that startUrl opens with its
        // default page.
        startUrl(context, clientId, 0);
    }

    /**
     * 启动医生模块入口
     *
     * @param context  上下文
     * @param clientId 医生工作站id
     */
    @Override
    public void startUrl(Context context, String clientId, int indexPage) {

        // An empty or null client ID stops here with a toast, before any session state is changed.
        if (TextUtils.isEmpty(clientId)) {
            DialogHelper.showToast(context, MessageConstants.INVALID_URL);
            return;
        }

        // Page indexes outside 0 to 3 fall back to 0 instead of being rejected; for example, 5
        // opens page 0.
        if (indexPage != 0 && indexPage != 1 && indexPage != 2 && indexPage != 3) {
            indexPage = 0;
        }

        // Logging, the session client ID and the headers are all set before the activity starts,
        // so the opened screen can rely on them.
        Logger.setLogFileName(clientId);
        SessionManager.setClientId(clientId);
        initHeader(clientId);
        Intent intent = new Intent(context, CertMainActivity.class);
        intent.putExtra("indexpage", indexPage);
        context.startActivity(intent);
    }


    @Override
    public int signRecipe(Activity activity, String clientId, String unSignRecipe) {
        // Doctor signing and PC QR-scan signing differ only in the sign object passed on to the
        // signing page.
        return signData(activity, clientId, unSignRecipe, ConstantParams.SignObject.DOCTOR);
    }

    /**
     * 校验参数、证书和印章后启动签名页面
     *
     * @return 错误码
     */
    private int signData(Activity activity, String clientId, String unSignRecipe,
                         ConstantParams.SignObject signObject) {
        // The checks run in a fixed order and the first failing one sets the code. The code is
        // 1003 for a null activity or an empty recipe or client ID, 1001 when no certificate
        // exists, 1002 when no stamp is found, and 0 when the signing page was started.
        int code = 1003;
        if (activity == null || TextUtils.isEmpty(unSignRecipe) || TextUtils.isEmpty(clientId)) {
            DialogHelper.showToast((Context) activity, MessageConstants.INVALID_PARAMS);
        } else if (!existsCert(activity)) {
            DialogHelper.showToast((Context) activity, MessageConstants.NO_CERT);
            code = 1001;
        } else if (!StampChecker.hasValidStamp(activity)) {
            DialogHelper.showToast((Context) activity, MessageConstants.NO_STAMP);
            code = 1002;
        } else {
            initHeader(clientId);
            Intent intent = new Intent();
            intent.setClass(activity, SignDataActivity.class);
            intent.putExtra("RECIPE", unSignRecipe);
            intent.putExtra("clientId", clientId);
            intent.putExtra("signObject", signObject);
            // The signing result comes back to the caller activity's onActivityResult under
            // request code 1003.
            activity.startActivityForResult(intent, 1003);
            code = 0;
        }
        return code;
    }

    /**
     * 判断是否存在证书
     *
     * @param context 上下文
     * @return 存在证书true,否则false
     */
    @Override
    public boolean existsCert(Context context) {
        CertSource provider = SessionManager.getCertProvider(context);
        // When no certificate style is saved there is no provider, and the answer is false.
        return provider != null ? provider.hasCert(context) : false;
    }

    /**
     * PC端扫码授权使用
     *
     * @return 错误码
     */
    @Override
    public int qrSignRecipe(Activity activity, String clientId, String unSignRecipe) {
        int code = signData(activity, clientId, unSignRecipe, ConstantParams.SignObject.PCQRSCAN);
        return code;
    }

    @Override
    public String verifyStamp(Context context, String eleStamp) {
        // The security engine is initialised with the application context before its app interface
        // is loaded.
        WSecurityEnginePackage.init(context.getApplicationContext());
        WSecXAppInterface wsxai = WSecurityEnginePackage.constainer.loadWSecXAppInterface();
        CertSource provider = SessionManager.getCertProvider(context);
        String signDes = null;
        // Null is returned when the engine interface, the provider or the open ID is missing, when
        // verification fails, or when verification throws.
        if (wsxai == null || provider == null) {
            return signDes;
        }
        String openId = provider.getOpenId(context);
        if (openId == null) {
            return signDes;
        }
        try {
            // The stamp is verified against the current user's open ID, and its signing data is
            // extracted only after that check passes.
            if (wsxai.verifyEleStamp(openId, eleStamp, "UTF-8")) {
                signDes = wsxai.getSignEleStamp(eleStamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signDes;
    }
}
