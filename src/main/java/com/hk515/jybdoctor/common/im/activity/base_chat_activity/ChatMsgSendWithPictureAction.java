/*
 * Same flow as ChatMsgSendAction for picture messages: state set by sayAuth, message always
 * appended, but dispatch also requires a non-empty maxPictureLocalPath.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.util.StringUtils2;

import rx.functions.Action1;

/**
 * 发送含图片的消息：先显示消息，图片路径有效且允许发言时再发送
 */
class ChatMsgSendWithPictureAction implements Action1 {

    final SendMsgManager manager;

    ChatMsgSendWithPictureAction(SendMsgManager manager) {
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
            // The insert runs while sendState is 2; the in-memory message is set to 3 only after
            // the id is stored.
            msg._id = messageEntityId;
            msg.sendState = 3;
        }

        if (manager.sayAuth == SendMsgManager.SayAuth.NOT) {
            msg.sendState = 2;
        }
        //显示消息 --> 显示最新消息Item
        manager.activity.appendMessage(msg,true);

        // A message with an empty local picture path is still shown but never dispatched, even
        // when sayAuth is OK.
        if (!StringUtils2.isEmpty(msg.maxPictureLocalPath) && manager.sayAuth == SendMsgManager.SayAuth.OK) {
            // 发送消息
            manager.dispatchMessage(msg,false,false,true);
        }
    }
}
