/*
 * Turns the rebind screen's server replies into UI changes; its case values match the activity's
 * hex message constants. Each reply case first dismisses the loading indicator, then treats arg1
 * 1001 as success. The activity field is package-visible so that RebindRetryListener can reach the
 * screen through this handler.
 */
package com.hk515.jybdoctor.mine.set;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.ToastUtils;

class RebindMobilePhoneHandler extends Handler {

    final RebindMobilePhoneActivity activity;

    RebindMobilePhoneHandler(RebindMobilePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // 验证登录密码返回结果
            case 4097:
                HttpUtils.dismissLoading();

                // Success closes the open dialogs, which leaves the form usable. Failure resets
                // requesting so that another confirm can send a new check.
                if (msg.arg1 == 1001) {
                    DialogHelper.dismissDialogs(activity);
                } else {
                    ToastUtils.show("登录密码输入错误");
                    activity.requesting = false;
                }
                break;

            // 发送验证码返回结果
            case 4098:
                HttpUtils.dismissLoading();

                if (msg.arg1 == 1001) {
                    String captcha = msg.obj.toString();
                    // When AppConfig.mockEnabled is set, the returned captcha is appended to the
                    // notice. RebindRetryListener handles the dialog's buttons.
                    DialogHelper.showSingleDialog(activity, 0,
                            "验证码短信已发送，请注意查收" + (AppConfig.mockEnabled ? captcha : ""),
                            new RebindRetryListener(this));

                    // The countdown starts only after the server confirms the send. On failure the
                    // button is simply enabled again.
                    activity.validateButton.startCountdown();
                } else {
                    // A failed reply may carry no text, so a fixed retry message is used in that
                    // case.
                    if (msg.obj != null) {
                        ToastUtils.show(msg.obj.toString());
                    } else {
                        ToastUtils.show("验证码获取失败，请重试");
                    }
                    activity.validateButton.setEnabled(true);
                }
                break;

            // 重新绑定手机返回结果
            case 4099:
                HttpUtils.dismissLoading();

                if (msg.arg1 == 1001) {
                    activity.onRebindSuccess();
                } else {
                    ToastUtils.show(msg.obj.toString());
                    // Re-enables submit, which onClick disabled before sending the request.
                    activity.postButton.setClickable(true);
                }
                break;

            case 4112:
                // Delayed keyboard request posted 200 ms earlier by the OK tap or by
                // RebindRetryListener.
                KeyboardUtils.showKeyboard(activity, activity.validateCodeEdit);
                break;

            default:
                break;
        }
    }
}
