/*
 * Action1 called with each built ChatMessage: it stores or marks the message according to
 * SendMsgManager.sayAuth, always appends it to the chat list, and dispatches it only when sayAuth
 * is OK.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.entity.ChatMessage;

import rx.functions.Action1;

/**
 * 发送消息：先显示消息，允许发言时再发送
 */
class ChatMsgSendAction implements Action1 {

    final SendMsgManager manager;

    ChatMsgSendAction(SendMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object o) {
        ChatMessage msg = (ChatMessage) o;
        sendMessage(msg);
    }

    @SuppressWarnings("unchecked")
    void sendMessage(ChatMessage msg) {
        long messageEntityId;

        // 发言权限申请中时，先保存消息再更新发送状态
        if (manager.sayAuth == SendMsgManager.SayAuth.ASKING) {
            msg.sendState = 2;
            // 写入本地数据库
            messageEntityId = ChatImageLookup.insertMessage(msg);
            // The insert runs while sendState is 2; the database id is kept on the message and
            // sendState becomes 3 only afterwards.
            msg._id = messageEntityId;
            msg.sendState = 3;
        }

        if (manager.sayAuth == SendMsgManager.SayAuth.NOT) {
            msg.sendState = 2;
        }
        //显示消息 --> 显示最新消息Item
        manager.activity.appendMessage(msg,true);

        // With ASKING or NOT the message is shown but not dispatched here.
        if (manager.sayAuth == SendMsgManager.SayAuth.OK) {
            // 发送消息
            manager.dispatchMessage(msg, false, false, true);
        }
    }
}
