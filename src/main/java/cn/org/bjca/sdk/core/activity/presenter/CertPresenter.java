/*
 * Drives certificate download, device binding and saving of the handwritten stamp for an attached
 * view, and reports each outcome through the view's onJsResult. attachView has to run before any
 * method that reports to the view, and it also fetches the certificate provider (session) from
 * SessionManager, which is fetched again at several later points. handleBindResult imports a
 * certificate result, stores the openId and an optionally encrypted PIN, and reports to the view.
 * When the status is "0" it goes on to bindCertificate, which unbinds, fetches the provider again
 * and binds asynchronously, so the view gets a second report from the HTTP callback. release
 * clears the view and the session, and the callbacks check the view for null.
 */
package cn.org.bjca.sdk.core.activity.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.activity.view.JsResultListener;
import cn.org.bjca.sdk.core.entity.BusinessEntity;
import cn.org.bjca.sdk.core.entity.JsResultEntity;
import cn.org.bjca.sdk.core.entity.NetBackEntity;
import cn.org.bjca.sdk.core.manage.BindManager;
import cn.org.bjca.sdk.core.manage.DataStoreManager;
import cn.org.bjca.sdk.core.manage.JsResultProcessor;
import cn.org.bjca.sdk.core.manage.SessionManager;
import cn.org.bjca.sdk.core.manage.cert.CertSource;
import cn.org.bjca.sdk.core.util.DeviceInfo;
import cn.org.bjca.sdk.core.util.Logger;
import cn.org.bjca.sdk.core.util.http.HttpCallback;
import cn.org.bjca.sdk.core.holder.ValueHolder;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;
import cn.org.bjca.wsecx.outter.encoder.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class CertPresenter<T extends JsResultListener> {

    T view;

    Context context;


    public CertPresenter(Context context) {
        this.context = context;
    }

    public void attachView(T view) {
        session = SessionManager.getCertProvider(context);
        this.view = view;
    }


    public T getView() {
        return view;
    }



    private CertSource session;


    /**
     * Fetches the provider on demand when attachView or initSession has not run yet, or when
     * release has cleared it.
     */
    public CertSource getSession() {
        if (session == null)
            session = SessionManager.getCertProvider(context);
        return session;
    }

    public void initSession() {
        session = SessionManager.getCertProvider(context);
    }


    public void downloadCert(String initJsonData) {
        // Style 0 is the value QrSignPresenter.dispatchSign reads to take the stored-PIN signing
        // path, while style 1 sends signing through the provider.
        DataStoreManager.setCertStyle(context, 0);
        initSession();
        JsResultEntity entity = JsResultProcessor.processCertInit(context, initJsonData);
        view.onJsResult(entity);
    }


    public void handleBindResult(String result) {
        JsResultEntity entity = JsResultProcessor.importCert(result);

        DataStoreManager.saveOpenId(context, entity.getOpenId());

        /**
         * 绑定的pin信息需要进行加密保存，防止明文读取。
         */
        String androidId = DeviceInfo.getDeviceId(context);
        String pin = "";
        String pinFlag = entity.getPinFlag();
        // The PIN is encrypted with the device id and Base64-encoded only when the flag is exactly
        // "1"; for any other flag an empty PIN is stored next to the flag as received.
        if (!TextUtils.isEmpty(pinFlag) && pinFlag.equals("1")) {
            pin = Base64.encode(WSecurityEnginePackage.encryptPin(androidId, entity.getPin()));
        }
        DataStoreManager.setWsecxPreferences(context, entity.getPinFlag(), pin);

        // The view sees the import result before binding starts, and the same entity object is
        // reported again once binding finishes.
        view.onJsResult(entity);

        if (entity.getStatus().equals("0")) {
            bindCertificate(entity, null, 101); // 只有当证书下载成功后才进行绑定设备
        }

    }


    /**
     * 绑定证书
     *
     * @param entity     回调实体类
     * @param signEntity 注册所用的结果实体
     */
    public void bindCertificate(final JsResultEntity entity, ResultEntity signEntity, int businessId) {
        // The status is set to "0" with a bind-failed message up front, and only a server reply
        // that passes check() swaps in the success message, so the status stays "0" whether
        // binding works or not; the bind outcome itself is kept only through setBind.
        entity.setBusinessId(businessId);
        entity.setStatus("0");
        entity.setMessage("证书下载成功，但绑定失败");

        /**
         * 在每次绑定设备之前都执行一次解绑操作。
         */
        BindManager.unbindDevice(context);

        // The provider is fetched again after the unbind, and handleResult and getOpenId use the new
        // one.
        session = SessionManager.getCertProvider(context);

        // signEntity may be null, as it is when called from handleBindResult.
        session.handleResult(context, signEntity);

        // 获取用户证书唯一标识openId
        String openId = session.getOpenId(context);
        BindManager.bindDevice(context, openId, businessId,
                new HttpCallback() {
                    @Override
                    public void onSuccess(ValueHolder result) {
                        // flag stays false when the JSON is malformed or check() fails, so setBind
                        // records false.
                        boolean flag = false;
                        try {
                            NetBackEntity backEntity = new Gson().fromJson
                                    (result.getText(), NetBackEntity.class);
                            if (backEntity.check()) {
                                flag = true;
                                entity.setMessage("操作成功");
                            }
                        } catch (JsonSyntaxException e) {
                            Logger.logError("绑定设备解析json字符串异常：" + result.getText() + "\n", e);
                        }
                        DataStoreManager.setBind(context, flag);
                        // The reply can arrive after release has cleared the view, in which case
                        // the result is stored but not reported.
                        if (view != null) {
                            view.onJsResult(entity);
                        }
                    }

                    @Override
                    public void onFailure(ValueHolder result) {

                        DataStoreManager.setBind(context, false);
                        if (view != null) {
                            view.onJsResult(entity);
                        }
                    }
                });

    }


    public void saveStamp(BusinessEntity stampEntity) {
        JsResultEntity entity = new JsResultEntity();
        entity.setBusinessId(103); // 手写签名
        // Every outcome uses business id 103, and the status moves from "-1" to "0" only when
        // setStamp returns true.
        entity.setStatus("-1");
        if (stampEntity == null) {
            entity.setMessage("手写签名为空！");
            view.onJsResult(entity);
        } else {
            String pic = stampEntity.getStampPic();
            String pen = stampEntity.getStamp();
            boolean saved = DataStoreManager.setStamp(context, pic, pen);
            if (saved) {
                entity.setStatus("0");
                entity.setMessage("操作成功");
            } else {
                entity.setMessage("手写签名保存失败！");
            }
            view.onJsResult(entity);
        }
    }

    public void release() {
        // Pending bind callbacks see the null view afterwards and skip reporting.
        session = null;
        view = null;
    }
}
