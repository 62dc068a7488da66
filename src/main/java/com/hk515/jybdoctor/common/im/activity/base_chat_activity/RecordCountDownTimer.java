/*
 * Countdown that paces a recording: each tick refreshes the volume icon and the finish stops and
 * sends the voice; VoiceRecorder's 60000/250 ms setup gives four ticks a second and a one-minute
 * limit.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.os.CountDownTimer;

class RecordCountDownTimer extends CountDownTimer {

    final VoiceRecorder recorder;

    RecordCountDownTimer(VoiceRecorder recorder, long millisInFuture, long countDownInterval){
        super(millisInFuture,countDownInterval);
        this.recorder = recorder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        recorder.updateVolumeIcon();
    }

    @Override
    public void onFinish() {
        recorder.stopRecord(true, true);
    }
}
