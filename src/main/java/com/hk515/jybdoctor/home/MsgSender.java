/*
 * Send callback that hands every message to ImUploader.addFeedback with a null first argument,
 * together with the caller's Handler and what code.
 */
package com.hk515.jybdoctor.home;

import android.os.Handler;

import com.hk515.jybdoctor.common.im.ImUploader;
import com.hk515.jybdoctor.common.im.MessageSender;
import com.hk515.jybdoctor.entity.ChatMessage;

class MsgSender implements MessageSender.SendCallback {
    final MsgHandlerFactory factory;

    MsgSender(MsgHandlerFactory factory) {
        this.factory = factory;
    }

    @Override
    public void deliver(ChatMessage msg, Handler handler, int what) {
        ImUploader.addFeedback(null, handler, what, msg);
    }
}
