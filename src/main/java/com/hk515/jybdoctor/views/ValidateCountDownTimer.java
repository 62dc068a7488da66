/*
 * Countdown that shows the remaining time plus a retry suffix on the button at each tick. When
 * finished, it restores the get-code label and enables the button; the caller supplies duration
 * and interval.
 */
package com.hk515.jybdoctor.views;

import android.os.CountDownTimer;

import com.hk515.util.TimeUtils;

class ValidateCountDownTimer extends CountDownTimer {
    private final ValidateButton button;

    ValidateCountDownTimer(ValidateButton button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText(TimeUtils.formatCountdown(millisUntilFinished) + "后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText("获取验证码");
        button.setEnabled(true);
    }
}
