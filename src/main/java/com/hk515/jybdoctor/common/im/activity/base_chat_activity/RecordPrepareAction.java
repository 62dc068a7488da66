/*
 * Runs on the main thread as the start pipeline is subscribed: marks the recorder as starting,
 * clears the previous file and MediaRecorder, stamps startTime and shows the waiting UI.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import rx.functions.Action0;

/**
 * 录制语音时的初始工作与UI展示
 */
class RecordPrepareAction implements Action0 {

    final VoiceRecorder recorder;

    RecordPrepareAction(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void call() {
        recorder.starting = true;
        recorder.outputFile = null;
        recorder.recorder = null;
        recorder.startTime = System.currentTimeMillis();
        recorder.recording = false;
        recorder.showRecordingState();
    }
}
