/*
 * Runs on the register screen's message queue and reacts to message codes. Codes 5 and 4 toggle
 * the soft keyboard for the phone and captcha fields, 445 handles the captcha reply, and 103
 * handles the registration reply. It holds the activity and writes its shared state directly,
 * including savedText, verifiedPhone and codeCountDown. CaptchaCountDownTimer and
 * SmsDialogListener later read that state through this handler.
 */
package com.hk515.jybdoctor.init.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.ToastUtils;

import org.json.JSONObject;

class RegisterHandler extends Handler {

    final RegisterMainActivity activity;

    RegisterHandler(RegisterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                KeyboardUtils.toggleSoftInput(activity, activity.phoneEdit);
                break;
            case 4:
                KeyboardUtils.toggleSoftInput(activity, activity.validateCodeEdit);
                break;
            // 获取验证码结果
            case 445:
                // Stays 0 unless a payload arrives in the 1001 branch, so verifiedPhone is cleared
                // below for every outcome except a delivered captcha.
                int requestSuccess = 0;
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        requestSuccess = 1;
                        // Resetting before appending keeps a second request from joining its text
                        // onto the previous value.
                        activity.savedText = "";
                        activity.savedText += msg.obj.toString();
                        // The captcha text is added to the dialog only when AppConfig.mockEnabled
                        // is set; confirming the dialog runs SmsDialogListener.
                        DialogHelper.showSingleDialog(activity, 0, "验证码短信已发送，请注意查收" + (AppConfig.mockEnabled ? activity.savedText : ""), new SmsDialogListener(this));
                        activity.getCodeButton.setClickable(false);
                        // 本地倒数时10秒,调试用
                        activity.codeCountDown = new CaptchaCountDownTimer(this, AppConfig.debugEnabled ? 1000 * 10 : 1000 * 60, 1000);
                        activity.codeCountDown.start();
                    } else {
                        ToastUtils.show("验证码获取失败，请重试");
                    }
                } else {
                    if (msg.obj != null) {
                        ToastUtils.show(msg.obj.toString());
                    } else {
                        ToastUtils.show("验证码获取失败，请重试");
                    }
                }
                if (requestSuccess == 0) {
                    activity.verifiedPhone = "";
                }
                break;
            // 注册结果
            case 103:
                // The button is made clickable again before the result is checked, so it is
                // re-enabled for both outcomes.
                activity.registerButton.setClickable(true);
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    // 验证码提交成功
                    ToastUtils.show("注册成功");
                    if (msg.obj != null) {
                        JSONObject responseData = (JSONObject)msg.obj;
                        // Session setup comes before the next screen: the response becomes the
                        // logged-in user, the phone number is cached and NimManager logs in. The
                        // profile screen then starts and this activity finishes, so going back
                        // does not return to registration.
                        UserSession.getInstance().onLoginSuccess(responseData);
                        activity.cacheLoginRecord(activity.phoneNumber);
                        NimManager.getInstance().login();
                        Intent intent = new Intent(activity, PerfectDataActivity.class);
                        intent.putExtra("EXTRA_DATA", 101);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        ToastUtils.show("返回数据为空");
                    }
                } else {
                    ToastUtils.show(msg.obj.toString());
                }
                break;
            default:
                break;
        }
    }
}
