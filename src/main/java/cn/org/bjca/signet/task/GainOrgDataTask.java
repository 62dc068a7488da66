/*
 * Background task that posts msspID, accessToken, signJobId, loginType and noCert as JSON to the
 * service's getsigndata endpoint and parses the reply as a UserGetSignDataResponse. On the UI
 * thread, onPostExecute then picks one of three paths. A missing reply or sign data ends through
 * CommonSigner.msspBack with E0003. Sign type AUTH, in any letter case, goes straight to
 * SignDataTask. Any other type shows the confirmation dialog.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.helper.bean.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.main.CommonSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a sign job from the Signet service (SERVICE_URL/getsigndata), then signs it at once
 * (type AUTH) or after the user confirms; without an answer the operation ends with E0003.
 */
public class GainOrgDataTask extends AsyncTask<Void, Void, UserGetSignDataResponse> {

    private final boolean noCertFlag;
    private final String msspId;
    private final String loginType;
    private final Activity activity;
    private final String accessToken;
    private final String signJobId;
    private final int requestCode;
    private final WebView webView;

    public GainOrgDataTask(boolean noCertFlag, String msspId, String loginType, Activity activity, String accessToken,
                           String signJobId, int requestCode, WebView webView) {
        this.noCertFlag = noCertFlag;
        this.msspId = msspId;
        this.loginType = loginType;
        this.activity = activity;
        this.accessToken = accessToken;
        this.signJobId = signJobId;
        this.requestCode = requestCode;
        this.webView = webView;
    }

    @Override
    protected UserGetSignDataResponse doInBackground(Void... params) {
        Map<String, Object> req = new HashMap<String, Object>();
        req.put("msspID", msspId);
        req.put("accessToken", accessToken);
        req.put("signJobId", signJobId);
        req.put("loginType", loginType);
        req.put("noCert", noCertFlag);
        String answer = HTTPUtils.postJson(SignetConfig.getSignetConfigInfo(SignetConfig.SERVICE_URL) + "/getsigndata",
                JSONUtils.Object2JSON2(req));
        // A null HTTP answer yields a null response, which onPostExecute treats as failure.
        return answer == null ? null : JSONUtils.JSON2Object(answer, UserGetSignDataResponse.class);
    }

    @Override
    protected void onPostExecute(UserGetSignDataResponse response) {
        if (response == null || response.getSignData() == null) {
            // The sign job id handed back here is the one that was requested, because the response
            // may be null.
            new CommonSigner(activity).msspBack("获取签名数据失败", "获取签名数据失败", signJobId, "E0003", requestCode);
        } else if ("AUTH".equalsIgnoreCase(response.getSignType())) {
            // The AUTH path passes no login random, while the confirmed path in CommonSigner reads
            // one from DeviceStore.
            new SignDataTask(msspId, webView, activity, response, accessToken, requestCode, null).execute((Void) null);
        } else {
            // The dialog title joins the client name and memo with a space; the memo is also the
            // dialog message.
            new CommonSigner(activity).showSignDialog(msspId, response, response.getClientName() + " " + response.getMemo(),
                    webView, accessToken, requestCode);
        }
    }
}
