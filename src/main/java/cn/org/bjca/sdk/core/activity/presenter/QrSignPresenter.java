/*
 * Checks a scanned QR code's signature, looks up on the server the recipe it refers to, signs it
 * either with the local PIN-protected container or through the certificate provider, and uploads
 * the signature, reporting to view.onSignResult. Control runs verifyQrCode → fetchRecipe (async) →
 * dispatchSign → signRecipe → submitSign (async). The certificate style stored in DataStoreManager
 * picks the path: 0 uses the PIN saved by CertPresenter.handleBindResult, and 1 hands signing to
 * session.signData. fetchRecipe caches the recipe in RecipeCache so that signRecipe can read it
 * back by id. Failures are reported with status "-1", and HTTP failures also carry statusPrefix
 * plus the holder's count.
 */
package cn.org.bjca.sdk.core.activity.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.qrcode.sdk.QREntity;
import cn.org.bjca.qrcode.sdk.QRUtils;
import cn.org.bjca.sdk.core.activity.view.SignResultListener;
import cn.org.bjca.sdk.core.entity.CallBackEntity;
import cn.org.bjca.sdk.core.entity.DataEntity;
import cn.org.bjca.sdk.core.entity.RecipeResultEntity;
import cn.org.bjca.sdk.core.entity.SignEntity;
import cn.org.bjca.sdk.core.manage.DataStoreManager;
import cn.org.bjca.sdk.core.manage.RecipeCache;
import cn.org.bjca.sdk.core.manage.SessionManager;
import cn.org.bjca.sdk.core.manage.StampChecker;
import cn.org.bjca.sdk.core.manage.cert.CertSource;
import cn.org.bjca.sdk.core.util.ContainerHelper;
import cn.org.bjca.sdk.core.util.DeviceInfo;
import cn.org.bjca.sdk.core.util.DialogHelper;
import cn.org.bjca.sdk.core.util.Logger;
import cn.org.bjca.sdk.core.util.http.HttpCallback;
import cn.org.bjca.sdk.core.holder.ValueHolder;
import cn.org.bjca.sdk.core.values.MessageConstants;
import cn.org.bjca.wsecx.outter.WSecXAppInterface;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;
import cn.org.bjca.wsecx.outter.encoder.Base64;

import com.google.gson.Gson;

public class QrSignPresenter<V extends SignResultListener> {

    V view;

    Context context;

    private CertSource session;

    /**
     * The holder's count is appended as is, so a count of 3 yields statusPrefix + "3".
     */
    static String statusPrefix = "访问服务端返回状态:";

    public QrSignPresenter(Context context) {
        this.context = context;
    }

    public void attachView(V view) {
        session = SessionManager.getCertProvider(context);
        this.view = view;
    }

    /**
     * 校验二维码签名
     *
     * @param qrcodeDesc 二维码签名
     */
    public void verifyQrCode(final String businessId, String qrcodeDesc) {

        try {
            // Malformed codes return here, before initQR or any parsing runs.
            if (!QRUtils.verifyQRFormat(qrcodeDesc)) {
                view.onSignResult("-1", MessageConstants.QR_FORMAT_ERROR, null);
                return;
            }

            QRUtils.initQR(qrcodeDesc);
            QREntity qrEntity = QRUtils.analyzeQR(qrcodeDesc);
            // The original data's toString() is taken as UTF-8 bytes and the signed data is
            // Base64-decoded, and both go to verifySignedData together with the constant string
            // given as its first argument.
            byte[] orginData = qrEntity.getOriData().toString().getBytes("UTF-8");
            byte[] qrcodeSign = Base64.decode(qrEntity.getSigned_data());

            boolean flag = WSecurityEnginePackage.constainer.loadWSecXAppInterface().verifySignedData
                    ("MIIE7zCCA9egAwIBAgIKQAAAAAAAABUhEzANBgkqhkiG9w0BAQUFADBSMQswCQYDVQQGEwJDTjENMAsGA1UECgwEQkpDQTEYMBYGA1UECwwPUHVibGljIFRydXN0IENBMRowGAYDVQQDDBFQdWJsaWMgVHJ1c3QgQ0EtMjAeFw0xMjEyMTExNjAwMDBaFw0xNzEyMTIxNTU5NTlaMD0xCzAJBgNVBAYTAkNOMQ0wCwYDVQQKDARVQU1TMQ0wCwYDVQQLDARVQU1TMRAwDgYDVQQDDAdVQU1TUlNBMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDsLnkJaVr5hdNlqPNhU+YW4LctrwuDCeUb+GHSPNd/g83nNGibYWqNmYgyVw2jZPTDNrZDw/piWhPsV9iWY0Ie6zuUbrKRQEWBEuQxXhEoRv92nw1BWzd7vvOk63Xss7iWqLn8PvE6a4OJC90mWPDQFfiLl49SYbK5QvfD5lY5TQIDAQABo4ICXjCCAlowHwYDVR0jBBgwFoAU+7fUVhdYjCN91fhCAdTtd5tX6+kwDAYDVR0PBAUDAwf4ADArBgNVHRAEJDAigA8yMDEyMTIxMjAwMDAwMFqBDzIwMTcxMjEyMjM1OTU5WjAJBgNVHRMEAjAAMIGvBgNVHR8EgacwgaQwbaBroGmkZzBlMQswCQYDVQQGEwJDTjENMAsGA1UECgwEQkpDQTEYMBYGA1UECwwPUHVibGljIFRydXN0IENBMRowGAYDVQQDDBFQdWJsaWMgVHJ1c3QgQ0EtMjERMA8GA1UEAxMIY2E0Y3JsMjMwM6AxoC+GLWh0dHA6Ly9sZGFwLmJqY2Eub3JnLmNuL2NybC9wdGNhL2NhNGNybDIzLmNybDARBglghkgBhvhCAQEEBAMCAP8wKgYLYIZIAWUDAgEwCQoEG2h0dHA6Ly9iamNhLm9yZy5jbi9iamNhLmNydDAMBgUqVgsHCQQDSkoxMA8GCGCGSAGG+EQCBANKSjEwGwYIKlaGSAGBMAEEDzAxMTAwMDEwMDA0MzA4MjARBgYqVgsHAQgEBzUwQ0BKSjEwgbAGA1UdIASBqDCBpTA1BgkqgRwBxTiBFQEwKDAmBggrBgEFBQcCARYaaHR0cDovL3d3dy5iamNhLm9yZy5jbi9jcHMwNQYJKoEcAcU4gRUCMCgwJgYIKwYBBQUHAgEWGmh0dHA6Ly93d3cuYmpjYS5vcmcuY24vY3BzMDUGCSqBHAHFOIEVAzAoMCYGCCsGAQUFBwIBFhpodHRwOi8vd3d3LmJqY2Eub3JnLmNuL2NwczANBgkqhkiG9w0BAQUFAAOCAQEAbBuZBS/FvQfCXTwJTjUTjPrph+U7Uo00kLu0n412w340Be4luGpR/9lYvtKrEJ1baRbNdaeC2LVFuxaHaNrYeMESu2HEX3Duu1AuZGK25OpydS4cdGv42FaGlodBTAxQC8prJsCUP/fAhHRDul1tMV9VwZfj/3paPZz88Honz6MY0NvnFDUD8ufdlqqOZc8bv+buDR4fvll8UeJwMA573feYA85SZauamSsUwKT/QWYlBvqJrw5eKcQLS+lNjssM9AQ4vFpG8cY0JE7xoQugf7gNO3xJUAjkslcFzGpuwi1GrJuchsrnXO/bGAl5bAuR7E0b3/6hDOruQCR6l1A3/g==",
                            orginData, qrcodeSign, false);

            if (!flag) {
                view.onSignResult("-1", MessageConstants.QR_VERIFY_FAILED, null);
            } else {
                // Only template id "c" is handled, and its content is used as the request id to
                // look up.
                String qrType = QRUtils.getTemplateId(qrcodeDesc);
                if (qrType.equals("c")) {
                    QREntity qrEntity2 = QRUtils.analyzeQR(qrcodeDesc);
                    String requestId = qrEntity2.getContent();
                    fetchRecipe(businessId, requestId);
                } else {
                    view.onSignResult("-1", MessageConstants.QR_TYPE_UNSUPPORTED, null);
                }
            }
        } catch (Exception e) {
            // This catches failures in parsing, verifying or starting the lookup; exceptions
            // thrown later inside fetchRecipe's asynchronous callback are not caught here.
            Logger.logError("解析二维码签名出错：", e);
            view.onSignResult("-1", e.getMessage(), null);
        }
    }

    /**
     * 根据不同的证书类型，分发签名的过程
     *
     * @param businessId 签名业务Id
     * @param signData   数字信封签名的原文数据
     */
    public void dispatchSign(String businessId, String signData) {
        int certStyle = DataStoreManager.getCertStyle(context);
        switch (certStyle) {
            // With PIN flag "0" the id and data are handed back to the view through the
            // two-argument onSignResult, and with "1" the stored PIN is decrypted and signing
            // happens here; any other flag, or any style other than 0 or 1, reports nothing.
            case 0:
                String PINFlag = DataStoreManager.getPINFlag(context);
                if (PINFlag.equals("0")) {
                    view.onSignResult(businessId, signData);
                } else if (PINFlag.equals("1")) {
                    String encryptPIN = DataStoreManager.getEncryptPIN(context);
                    if (TextUtils.isEmpty(encryptPIN)) {
                        view.onSignResult("-1", "口令加密数据丢失！", null);
                        break;
                    }
                    // Decrypting with the device id reverses the encryption done in
                    // CertPresenter.handleBindResult; a null result means the stored value could
                    // not be decrypted.
                    byte[] wsecxPin = WSecurityEnginePackage.decryptPin(DeviceInfo.getDeviceId(context),
                            Base64.decode(encryptPIN));
                    if (wsecxPin == null) {
                        view.onSignResult("-1", "口令解密数据出错！", null);
                        break;
                    }
                    String pin = new String(wsecxPin);
                    signRecipe(pin, businessId, signData);
                }
                break;
            case 1:
                // In this path nothing is reported from here, because session.signData carries out
                // the signing.
                DialogHelper.dismissProgress();
                /**
                 * 调用Session签名方法进行签名
                 */
                session.signData(context, signData);
                break;
        }

    }


    /**
     * 根据二维码申请单号查询签名
     *
     * @param requestId 二维码申请单号
     */
    public void fetchRecipe(String businessId, String requestId) {
        RecipeCache.querySignStatus(context, businessId, requestId, new HttpCallback() {
            @Override
            public void onSuccess(ValueHolder result) {
                if (view == null) {
                    return;
                }
                RecipeResultEntity backEntity =
                        new Gson().fromJson(result.getText(), RecipeResultEntity.class);
                // The message of a non-OK reply is passed straight to the view.
                if (backEntity.isOK()) {
                    String signBusinessId = backEntity.getData().getBody().getSignBusinessId();

                    /**
                     * 缓存第一次查询的结果，供签名时读取
                     */
                    RecipeCache.cacheRecipe(backEntity.getData());

                    // signBusinessId serves both as the business id and as the data to sign, so
                    // signRecipe looks up the cached recipe by it and Base64-decodes it to get the
                    // bytes to sign.
                    dispatchSign(signBusinessId, signBusinessId);
                } else {
                    view.onSignResult("-1", backEntity.getMessage(), null);
                }
            }

            @Override
            public void onFailure(ValueHolder result) {
                if (view == null) {
                    return;
                }
                int count = result.getCount();
                view.onSignResult("-1", statusPrefix + count, null);
            }
        });
    }


    /**
     * 用户签名
     *
     * @param pin      用户口令
     * @param recipeId 处方单号
     * @param signData 数字信封签名的原文数据
     */
    public void signRecipe(String pin, String recipeId, String signData) {
        int certStyle = DataStoreManager.getCertStyle(context);

        // This relies on fetchRecipe having already cached the recipe under this id.
        final RecipeResultEntity.RecipeEntity recipe = RecipeCache.getCachedRecipe(recipeId);

        /**
         * 上传签名数据前，根据不同的证书介质，需要进行不同的处理：
         */
        WSecXAppInterface wsxai = WSecurityEnginePackage.constainer.loadWSecXAppInterface();
        String signed = "";
        // When no interface is loaded, nothing is signed, uploaded or reported.
        if (wsxai != null) {
            byte[] bytes = Base64.decode(signData);
            switch (certStyle) {
                case 0:
                    // A non-zero login result means the PIN was rejected, so the method stops
                    // before any signing.
                    int res = ContainerHelper.login2(pin);
                    if (res != 0) {
                        view.onSignResult("-1", "口令输入错误！", null);
                        return;
                    }
                    // 签名前先获取容器列表
                    WSecurityEnginePackage.getConstainer().getContainerList();
                    signed = wsxai.signSignedDataPkcs7(bytes, false, true);
                    break;
                case 1:
                    // The provider's signing certificate is Base64-decoded and passed to the
                    // overload that takes a certificate.
                    byte[] signCert = Base64.decode(session.getSignCert(context));
                    signed = wsxai.signSignedDataPkcs7(bytes, signCert, 1);
                    break;
            }

            /**
             * 获取之后调用上传签名
             */
            final SignEntity signEntity = new SignEntity();
            // For a style other than 0 or 1, signed stays "" and is still uploaded with the
            // recipe's uniqueId.
            signEntity.setUniqueId(recipe.getBody().getUniqueId());
            signEntity.setSignedData(signed);

            RecipeCache.submitSign(context, recipe, signEntity, new HttpCallback() {
                @Override
                public void onSuccess(ValueHolder result) {
                    if (view == null) {
                        return;
                    }
                    CallBackEntity callBack =
                            new Gson().fromJson(result.getText(), CallBackEntity.class);
                    // A reply without data reports success with no stamp; stamp type "1" uses the
                    // stamp signed by the server, "0" uses the locally stored stamp from
                    // StampChecker, and any other type leaves the stamp unset.
                    if (callBack.check()) {
                        DataEntity dataEntity = callBack.getData();
                        if (dataEntity == null) {
                            view.onSignResult("0", callBack.getMessage(), signEntity);
                        } else {
                            String stampType = dataEntity.getStampType();
                            if (stampType.equals("1")) {
                                signEntity.setStamp(dataEntity.getStampSigned());
                            } else if (stampType.equals("0")) {
                                signEntity.setStamp(StampChecker.getStampValue(context));
                            }
                            view.onSignResult("0", callBack.getMessage(), signEntity);
                        }

                    } else {
                        view.onSignResult("-1", callBack.getMessage(), null);
                    }
                }

                @Override
                public void onFailure(ValueHolder result) {
                    if (view == null) {
                        return;
                    }
                    // An upload failure reports statusPrefix together with the holder's count.
                    view.onSignResult("-1", statusPrefix + result.getCount(), null);
                }
            });

        }
    }


    public void release() {
        // Callbacks still in flight see the null view and return without reporting.
        session = null;
        view = null;
    }
}
