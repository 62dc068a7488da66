/*
 * Last step of stopRecord, on the main thread: given the duration in seconds, it either hands the
 * recorded file to the activity for sending or shows the matching toast.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.jybdoctor.R;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import rx.functions.Action1;

/**
 * 录制语音之后的处理
 */
class RecordFinishAction implements Action1 {

    final VoiceRecorder voiceRecorder;
    final boolean sendVoice;
    /**
     * Filled from stopRecord's onlyStop argument and read only when sendVoice is false.
     */
    final boolean cancelled;

    RecordFinishAction(VoiceRecorder voiceRecorder, boolean sendVoice, boolean cancelled) {
        this.voiceRecorder = voiceRecorder;
        this.sendVoice = sendVoice;
        this.cancelled = cancelled;
    }

    @Override
    public void call(Object o) {
        Integer duration = (Integer) o;
        onRecordFinished(duration);
    }

    void onRecordFinished(Integer duration){
        if (sendVoice) {
            // A duration of 0, meaning under one second, is rejected as too short.
            if (duration > 0) {
                // With a positive duration but no output file path, the permission toast is shown
                // instead of sending.
                if(voiceRecorder.outputFile!=null && !StringUtils2.isEmpty(voiceRecorder.outputFile.getPath())){
                    voiceRecorder.activity.sendVoiceMessage(voiceRecorder.outputFile.getPath(), duration);
                }
                else{
                    //没有权限时的提示
                    ToastUtils.show(R.string.is_record_permission);
                }
            } else {
                ToastUtils.show(R.string.record_too_short);
            }
        } else {
            // When neither sending nor cancelled, nothing is shown.
            if (cancelled) {
                ToastUtils.show(R.string.voice_record_canceled);
            }
        }
    }
}
