/*
 * Main-thread handler for a built text message. It sets the message's state from sayAuth at
 * arrival, appends the message to the list, and dispatches it only under OK.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.entity.ChatMessage;

import rx.functions.Action1;

class SendSuccessAction implements Action1 {

    final SendMsgManager manager;

    SendSuccessAction(SendMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object o) {
        onSendSuccess((ChatMessage) o);
    }

    public void onSendSuccess(ChatMessage message) {
        // Under ASKING the message is stored with state 2 to get its row id, then set to 3 in
        // memory so setSayAuth can later find and release it.
        if (manager.sayAuth == SendMsgManager.SayAuth.ASKING) {
            message.sendState = 2;
            message._id = ChatImageLookup.insertMessage(message);
            message.sendState = 3;
        }
        if(manager.sayAuth == SendMsgManager.SayAuth.NOT){
            message.sendState = 2;
        }
        manager.activity.appendMessage(message, true);

        if (manager.sayAuth == SendMsgManager.SayAuth.OK) {
            manager.dispatchMessage(message, false, false, true);
        }
    }
}
