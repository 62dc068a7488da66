package cn.org.bjca.signet.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.bean.UserGetSignDataResponse;
import cn.org.bjca.signet.task.SignDataTask;

/**
 * Ends a Signet operation of MSSPMainActivity: the result intent (requestCode, resultCode,
 * resultMsg, signId, signData or signImg) goes back to the activity that opened it.
 */
public class CommonSigner {

    private final Activity activity;

    public CommonSigner(Activity activity) {
        this.activity = activity;
    }

    /** The hand signature image was saved. */
    public void setSignBack(String signImg, String resultCode, int requestCode) {
        Intent back = result(requestCode, resultCode, "SUCCESS");
        back.putExtra("signImg", signImg);
        activity.setResult(requestCode, back);
        activity.finish();
    }

    /** Asks the user to confirm the sign job, then signs it; cancelling ends with E0002. */
    public void showSignDialog(final String msspId, final UserGetSignDataResponse response, String title, final WebView webView,
                               final String accessToken, final int requestCode) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(response.getMemo()).setCancelable(false)
                .setPositiveButton("签名", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String loginRandom = DeviceStore.getCipherInfo(activity, "KEY_LOGIN_RANDOM" + msspId);
                        new SignDataTask(msspId, webView, activity, response, accessToken, requestCode, loginRandom).execute((Void) null);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        msspBack("取消签名", "用户取消签名", response.getSignJobId(), "E0002", requestCode);
                    }
                }).show();
    }

    /**
     * Ends the operation with the code ("0000" on success) and message; the sign job id is handed
     * back as signId and signData, the caller signs that data itself.
     */
    public void msspBack(String title, String message, String signJobId, String resultCode, int requestCode) {
        Intent back = result(requestCode, resultCode, message);
        back.putExtra("signId", signJobId);
        back.putExtra("signData", signJobId);
        activity.setResult(requestCode, back);
        activity.finish();
    }

    private Intent result(int requestCode, String resultCode, String message) {
        Intent back = new Intent();
        back.putExtra("requestCode", requestCode);
        back.putExtra("resultCode", resultCode);
        back.putExtra("resultMsg", message);
        back.putExtra("msspID", DeviceStore.getCipherInfo(activity, "KEY_MSSP_ID"));
        return back;
    }
}
