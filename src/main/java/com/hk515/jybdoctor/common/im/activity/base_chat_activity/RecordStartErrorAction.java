/*
 * Error callback for VoiceRecorder.startRecord: a failed start stops the recorder without sending
 * and without a cancel toast, then shows the record-permission message.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.jybdoctor.R;
import com.hk515.util.ToastUtils;

import rx.functions.Action1;

class RecordStartErrorAction implements Action1 {

    final VoiceRecorder recorder;

    RecordStartErrorAction(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void call(Object o) {
        Throwable throwable = (Throwable) o;
        onRecordError(throwable);
    }

    void onRecordError(Throwable throwable){
        // 停止录音并忽略已录制的部分
        recorder.stopRecord(false, false);
        ToastUtils.show(R.string.is_record_permission);
    }
}
