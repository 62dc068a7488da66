/*
 * Drives the first step's resend label during the 60 s wait. Each tick shows the remaining time,
 * formatted by TimeUtils, followed by "后重新发送". The end puts back "获取验证码" and makes the label
 * clickable.
 */
package com.hk515.jybdoctor.init.find_pwd;

import android.os.CountDownTimer;

import com.hk515.util.TimeUtils;

class ResendCountDownTimer extends CountDownTimer
{
    final FirstActivityHandler handler;

    ResendCountDownTimer(FirstActivityHandler handler, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        handler.activity.validateCodeText.setText(TimeUtils.formatRemaining(millisUntilFinished) + "后重新发送");
    }

    @Override
    public void onFinish()
    {

        // The activity's remove-icon handler also calls this directly to reset the label early.
        handler.activity.validateCodeText.setText("获取验证码");
        handler.activity.validateCodeText.setClickable(true);
    }

}
