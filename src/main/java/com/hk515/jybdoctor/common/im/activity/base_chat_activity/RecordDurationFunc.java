/*
 * First step of VoiceRecorder.stopRecord, on the main thread: clears the stopping and recording
 * flags, restores the press-to-speak UI, cancels the timer and returns whole seconds since
 * startTime.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import rx.functions.Func1;

/**
 * 录制语音的持续时长，以及取消之后的一些响应
 */
class RecordDurationFunc implements Func1<String,Integer> {

    final VoiceRecorder recorder;

    RecordDurationFunc(VoiceRecorder recorder){
        this.recorder = recorder;
    }

    @Override
    public Integer call(String s) {
        recorder.stopping = false;
        recorder.recording = false;
        recorder.showPressToSpeakState();
        recorder.timer.cancel();
        // Integer division truncates: 2999 ms gives 2, 900 ms gives 0.
        return (int) ((System.currentTimeMillis() - recorder.startTime) / 1000);
    }
}
