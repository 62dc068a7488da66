/*
 * Rx error callback for text sends: it casts the error to Throwable and passes it to onSendError.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import rx.functions.Action1;

class SendErrorAction implements Action1 {
    final SendMsgManager manager;

    SendErrorAction(SendMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object o) {
        onSendError((Throwable) o);
    }

    public void onSendError(Throwable throwable) {

    }
}
