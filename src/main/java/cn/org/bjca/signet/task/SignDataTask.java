/*
 * Reads the user's plainly stored RSA signing certificate and decodes it and the job's sign data
 * from Base64. The WSecurityEngine interface then produces a PKCS#7 signature, which is posted
 * with msspID, accessToken, signJobId and loginRandom to signdata. onPostExecute ends the
 * operation through CommonSigner.msspBack with the sign job id in both outcomes.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.signet.BJCASignetInfo;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.helper.bean.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.CommonSigner;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs a sign job's data with the user's RSA signing certificate key kept on this device and
 * sends the signature to the Signet service (SERVICE_URL/signdata); the operation ends with
 * "0000" when the service answers status "0", E0005 otherwise.
 */
public class SignDataTask extends AsyncTask<Void, Void, Boolean> {

    private final String msspId;
    private final WebView webView;
    private final Activity activity;
    private final UserGetSignDataResponse response;
    private final String accessToken;
    private final int requestCode;
    private final String loginRandom;

    public SignDataTask(String msspId, WebView webView, Activity activity, UserGetSignDataResponse response,
                        String accessToken, int requestCode, String loginRandom) {
        this.msspId = msspId;
        this.webView = webView;
        this.activity = activity;
        this.response = response;
        this.accessToken = accessToken;
        this.requestCode = requestCode;
        this.loginRandom = loginRandom;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The certificate is stored per user under RSA_SIGN_CERT followed by the msspID.
        String cert = DeviceStore.getPlainInfo(activity, BJCASignetInfo.ParamConst.RSA_SIGN_CERT + msspId);
        if (StringUtils.isEmpty(cert)) {
            // With no stored certificate the task fails before the engine is started or the
            // service contacted.
            return false;
        }
        // The engine is initialised before getConstainer is called on it.
        WSecurityEnginePackage.init(activity);
        String signed = WSecurityEnginePackage.getConstainer().loadWSecXAppInterface()
                .signSignedDataPkcs7(StringUtils.base64Decode(response.getSignData()), StringUtils.base64Decode(cert), 1);
        if (signed == null) {
            // A null signature from the engine ends with E0005 without sending anything.
            return false;
        }
        Map<String, String> req = new HashMap<String, String>();
        req.put("msspID", msspId);
        req.put("accessToken", accessToken);
        req.put("signJobId", response.getSignJobId());
        req.put("signedData", signed);
        // loginRandom is null on the AUTH path from GainOrgDataTask.
        req.put("loginRandom", loginRandom);
        String answer = HTTPUtils.postJson(SignetConfig.getSignetConfigInfo(SignetConfig.SERVICE_URL) + "/signdata",
                JSONUtils.Object2JSON2(req));
        Map<?, ?> back = answer == null ? null : JSONUtils.JSON2Object(answer, HashMap.class);
        // Success needs a parsed answer whose status equals the string "0". A null answer,
        // unparseable JSON or any other status gives false.
        return back != null && "0".equals(back.get("status"));
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // Reading the job id from the response keeps it the same for the success and the failure
        // results.
        String jobId = response.getSignJobId();
        if (ok) {
            new CommonSigner(activity).msspBack("签名成功", "SUCCESS", jobId, "0000", requestCode);
        } else {
            new CommonSigner(activity).msspBack("签名失败", "签名失败", jobId, "E0005", requestCode);
        }
    }
}
