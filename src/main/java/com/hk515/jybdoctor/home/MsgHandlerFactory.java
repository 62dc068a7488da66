/*
 * Gives DoctorAssistantActivity's send manager a new MsgSender on each getSendCall call, passing
 * this factory to the sender.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.im.MessageSender;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.SendMsgManager;

class MsgHandlerFactory implements SendMsgManager.SendCallback {
    final DoctorAssistantActivity activity;

    MsgHandlerFactory(DoctorAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public MessageSender.SendCallback getSendCall() {
        return new MsgSender(this);
    }
}
