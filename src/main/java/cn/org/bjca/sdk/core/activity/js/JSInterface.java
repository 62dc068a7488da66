/*
 * Exposes methods that the page script in the certificate WebView can call, through Android's
 * JavascriptInterface bridge, which invokes them on a WebView background thread rather than the UI
 * thread. Parameters arrive as JSON strings: some are parsed into a BusinessEntity, and others go
 * raw to the CertPresenter. Query-style calls build a JsResultEntity and push it back through
 * presenter.getView().onJsResult. Others act on the hosting CertMainActivity directly, by
 * reloading the page, finishing the activity or showing a toast.
 */
package cn.org.bjca.sdk.core.activity.js;

import android.webkit.JavascriptInterface;

import cn.org.bjca.sdk.core.util.DialogHelper;
import cn.org.bjca.sdk.core.util.Logger;
import cn.org.bjca.sdk.core.activity.CertMainActivity;
import cn.org.bjca.sdk.core.activity.presenter.CertPresenter;
import cn.org.bjca.sdk.core.activity.view.JsResultListener;
import cn.org.bjca.sdk.core.entity.BusinessEntity;
import cn.org.bjca.sdk.core.entity.JsResultEntity;
import cn.org.bjca.sdk.core.manage.DataStoreManager;
import cn.org.bjca.sdk.core.manage.SessionManager;
import cn.org.bjca.sdk.core.manage.StampChecker;
import cn.org.bjca.sdk.core.manage.cert.CertSource;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class JSInterface {
    private CertMainActivity mContext;
    private CertPresenter<JsResultListener> presenter;

    public JSInterface(CertMainActivity activity, CertPresenter<JsResultListener> p) {
        this.mContext = activity;
        this.presenter = p;
    }

    @JavascriptInterface
    public void saveHandSign(String params) {
        // getJsParams returns null on malformed JSON, so hp can reach saveStamp as null.
        BusinessEntity hp = getJsParams(params);
        presenter.saveStamp(hp);
    }

    @JavascriptInterface
    public void getStamp() {
        JsResultEntity result = new JsResultEntity();
        boolean hasHandSign = StampChecker.hasValidStamp(mContext);
        // Each result-returning method tags its result with its own business id (104 here, then
        // 105, 100, 108 and 109), so results are told apart by that number.
        result.setBusinessId(104);
        if (hasHandSign) {
            String sp = StampChecker.getStampPic(mContext);
            result.setStatus("0");
            result.setStampPic(sp);
        } else {
            // When no valid stamp exists, only the status and message are set, and the stamp
            // picture stays unset.
            result.setStatus("-1");
            result.setMessage("手写签名为空！");
        }
        presenter.getView().onJsResult(result);
    }

    @JavascriptInterface
    public void downloadCert(String params) {
        BusinessEntity hp = getJsParams(params);
        // The cert style is stored before initSession, and getSession is read only after
        // initSession, so register acts on the freshly initialized session.
        DataStoreManager.setCertStyle(mContext, 1);
        presenter.initSession();
        presenter.getSession().register(mContext, hp);
    }

    @JavascriptInterface
    public void recoverCert(String params) {
        BusinessEntity hp = getJsParams(params);
        // Same order as downloadCert, ending in recoverUser instead of register.
        DataStoreManager.setCertStyle(mContext, 1);
        presenter.initSession();
        presenter.getSession().recoverUser(mContext, hp);
    }
    /**
     * 回到安全认证首页并重载数据
     */
    @JavascriptInterface
    public void reloadData() {
        mContext.reloadWebView();
    }

    /**
     * 退出sdk流程
     */
    @JavascriptInterface
    public void exitSdk() {
        mContext.finish();
    }


    /**
     * @param msg 提示信息
     */
    @JavascriptInterface
    public void showMsg(String msg) {
        DialogHelper.showToast(mContext, msg);
    }


    /**
     * 获取客户端标识
     */
    @JavascriptInterface
    public void getClientInfo() {
        String clientId = SessionManager.getClientId();

        JsResultEntity result = new JsResultEntity();
        result.setBusinessId(105);
        result.setStatus("0");
        result.setMessage("操作成功");
        result.setClientId(clientId);
        presenter.getView().onJsResult(result);
    }

    @JavascriptInterface
    public void getUserInfo() {
        String clientId = SessionManager.getClientId();

        JsResultEntity result = new JsResultEntity();
        result.setBusinessId(100);
        result.setStatus("0");
        result.setMessage("操作成功");
        CertSource cs = presenter.getSession();
        // These defaults let the result still be sent with an empty open id and no cert flag when
        // the presenter has no session.
        String openId = "";
        boolean hasCert = false;
        if (cs != null) {
            openId = cs.getOpenId(mContext);
            hasCert = cs.hasCert(mContext);
        }
        String msspId = DataStoreManager.getMsspId(mContext);
        String msspAppId = DataStoreManager.getAppId(mContext);

        result.setOpenId(openId);
        result.setMsspId(msspId);
        result.setMsspAppId(msspAppId);
        result.setClientId(clientId);
        // Envsn is only ever set to "1" and is left unset when there is no certificate.
        if (hasCert) {
            result.setEnvsn("1");
        }
        presenter.getView().onJsResult(result);
    }

    @JavascriptInterface
    public void genKeyPair(String params) {
        // The raw JSON string is handed over unparsed, unlike downloadCert and recoverCert, which
        // parse through getJsParams.
        presenter.downloadCert(params);
    }

    @JavascriptInterface
    public void saveCert(String params) {
        presenter.handleBindResult(params);
    }

    @JavascriptInterface
    public void saveCookie(String params) {
        JsResultEntity result = new JsResultEntity();
        result.setBusinessId(108);
        // The reported status follows setCookie's boolean result: "0" on true and "-1" on false.
        if (DataStoreManager.setCookie(mContext, params)) {
            result.setStatus("0");
            result.setMessage("操作成功");
        } else {
            result.setStatus("-1");
            result.setMessage("操作失败");
        }
        presenter.getView().onJsResult(result);
    }

    @JavascriptInterface
    public void getCookie() {
        JsResultEntity result = new JsResultEntity();
        result.setBusinessId(109);
        result.setStatus("0");
        // Status is always "0" here, whatever getCookie returns.
        result.setData(DataStoreManager.getCookie(mContext));
        result.setMessage("操作成功");
        presenter.getView().onJsResult(result);
    }

    /**
     * Builds a new Gson on every call. A JsonSyntaxException is logged with the raw input and
     * turned into a null return, and no caller checks for null.
     */
    protected BusinessEntity getJsParams(String str) {
        Gson gson = new Gson();
        BusinessEntity bp = null;
        try {
            bp = gson.fromJson(str, BusinessEntity.class);
        } catch (JsonSyntaxException e) {
            Logger.logError("将json字符串转换成业务参数实体对象异常：" + str + '\n', e);
        }
        return bp;
    }

}
