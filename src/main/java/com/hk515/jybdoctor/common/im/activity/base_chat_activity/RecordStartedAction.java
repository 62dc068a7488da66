/*
 * Success callback of startRecord on the main thread: if a stop was requested while starting, it
 * stops at once; otherwise it shows the slide-up hint and starts the timer.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import rx.functions.Action1;

/**
 * 录音开始后的UI展示
 */
class RecordStartedAction implements Action1 {

    final VoiceRecorder voiceRecorder;

    RecordStartedAction(VoiceRecorder voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    @Override
    public void call(Object o) {
        Boolean result = (Boolean) o;
        onRecordStarted(result);
    }

    void onRecordStarted(Boolean result) {
        // stopping is set by reset while the start was still pending.
        if (!voiceRecorder.stopping) {
            if (voiceRecorder.recording) {
                voiceRecorder.showSlideUpState();
                voiceRecorder.timer.start();
            }
        } else {
            // Stops without sending; onlyStop true leads to the cancelled toast.
            voiceRecorder.stopRecord(false, true);
        }
    }
}
