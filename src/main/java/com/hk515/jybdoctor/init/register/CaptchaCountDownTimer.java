/*
 * Drives the resend countdown on the register screen. Each tick writes the formatted remaining
 * time into the captcha button's label. On finish it re-enables the phone field and makes the
 * button clickable again with its original label.
 */
package com.hk515.jybdoctor.init.register;

import android.os.CountDownTimer;

import com.hk515.util.TimeUtils;
import com.hk515.util.ViewUtils;

class CaptchaCountDownTimer extends CountDownTimer {
    private final RegisterHandler handler;

    CaptchaCountDownTimer(RegisterHandler handler, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        handler.activity.getCodeButton.setText(TimeUtils.formatCountdown(millisUntilFinished) + "后重新发送");
    }

    @Override
    public void onFinish() {
        ViewUtils.setEnabled(handler.activity.phoneEdit, true);
        handler.activity.getCodeButton.setClickable(true);
        handler.activity.getCodeButton.setText("获取验证码");
    }
}
