/*
 * Error callback that VoiceRecorder.stopRecord subscribes with; it casts the throwable and
 * discards it.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import rx.functions.Action1;

/**
 * 忽略异常
 */
class IgnoreErrorAction implements Action1 {

    final VoiceRecorder recorder;

    IgnoreErrorAction(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void call(Object o) {
        Throwable throwable = (Throwable) o;
        ignoreError(throwable);
    }

    /**
     * Does nothing, so an error in the stop pipeline produces neither a toast nor a crash.
     */
    void ignoreError(Throwable throwable){
        // ignore
    }

}
