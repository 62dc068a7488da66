/*
 * Toast for a failed picture send: shows the throwable's own message when it has one, otherwise a
 * fixed fallback text.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import rx.functions.Action1;

/**
 * 图片发送错误对应的错误行为
 */
class PictureSendErrorAction implements Action1 {

    final SendMsgManager manager;

    PictureSendErrorAction(SendMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object o) {
        Throwable throwable = (Throwable) o;
        showSendError(throwable);
    }

    void showSendError(Throwable throwable){
        String tips = "图片发送失败";
        // A null throwable or an empty message keeps the fallback text.
        if(throwable!=null && !StringUtils2.isEmpty(throwable.getMessage())){
            tips = throwable.getMessage();
        }
        ToastUtils.show(tips);
    }
}
