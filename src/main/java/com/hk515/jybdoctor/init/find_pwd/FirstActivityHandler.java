/*
 * Receives the results of the first step's requests on the main thread and turns them into changes
 * on FindPasswordFirstActivity. Message 5 is the send-code reply, 6 is the code-check reply, and 4
 * and 701 are delayed focus requests. arg1 equal to 1001 is treated as success.
 */
package com.hk515.jybdoctor.init.find_pwd;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.ToastUtils;

class FirstActivityHandler extends Handler
{
    final FindPasswordFirstActivity activity;

    FirstActivityHandler(FindPasswordFirstActivity a)
    {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg)
    {
        String result;
        switch (msg.what) {
            case 5:
                HttpUtils.dismissLoading();
                // On success with a code, the handler stores the code and shows the sent dialog,
                // adding the code itself to the text when mockEnabled is set. It then makes the
                // resend label unclickable and starts a 60 s countdown that ticks each second and
                // makes the label clickable again when it ends.
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        activity.captchaCode = "";
                        activity.captchaCode = msg.obj.toString();
                        DialogHelper.showSingleDialog(activity, 0, "验证码短信已发送，请注意查收"
                                + (AppConfig.mockEnabled ? activity.captchaCode : ""), new CaptchaDialogCallback(this));
                        activity.validateCodeText.setClickable(false);
                        //重新获取验证码60秒计时
                        activity.countDownTimer = new ResendCountDownTimer(this, 60000, 1000);
                        activity.countDownTimer.start();
                    } else
                        ToastUtils.show("验证码发送失败，请重试");
                } else
                {  if (msg.obj != null) {
                    // On failure, the text from the reply is toasted, or a generic retry message
                    // if there is none.
                    result = msg.obj.toString();
                    ToastUtils.show(result);
                } else {
                    ToastUtils.show("验证码发送失败，请重试");}
                }
                break;
            case 6:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    // msg.obj carries the objData id posted by CaptchaValidateCallback, despite
                    // the variable name. It goes to the second step as EXTRA_DATA under request
                    // code 369, which onActivityResult watches.
                    final String phone = msg.obj.toString();
                    Intent intent = new Intent(activity, FindPasswordSecondActivity.class);
                    intent.putExtra("EXTRA_DATA", phone);
                    activity.startActivityForResult(intent, 369);
                } else {
                    ToastUtils.show ( msg.obj.toString ());
                }
                break;
            case 4:
                KeyboardUtils.focusAndShowKeyboard(activity, activity.captchaEdit); // 输入验证码
                break;
            case 701:
                KeyboardUtils.showKeyboard(activity, activity.phoneEdit); // 输入手机号
                break;
            default:
                break;
        }
    }


}
