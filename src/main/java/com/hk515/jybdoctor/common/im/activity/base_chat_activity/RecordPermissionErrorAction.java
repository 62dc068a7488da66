/*
 * Error callback that shows the record-permission toast only for an RxThrowable with error code 1,
 * the code VoiceMessageSubscriber and RecordStartSubscriber raise; every other error is dropped
 * without any message.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.rxhttp.RxThrowable;
import com.hk515.util.ToastUtils;

import rx.functions.Action1;

/**
 * 录音权限错误对应的错误行为
 *
 */
class RecordPermissionErrorAction implements Action1 {

    final SendMsgManager manager;

    RecordPermissionErrorAction(SendMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object o) {
        Throwable throwable = (Throwable)o;
        showRecordPermissionError(throwable);
    }

    void showRecordPermissionError(Throwable throwable){
        if(throwable!=null && throwable instanceof RxThrowable){
            RxThrowable handleException = (RxThrowable)throwable;
            // Code 1 carries empty message text, so the toast uses a fixed string resource.
            if (handleException != null && handleException.getErrorCode() == 1) {
                //没有权限时的提示
                ToastUtils.show(R.string.is_record_permission);
            }
        }
    }
}
