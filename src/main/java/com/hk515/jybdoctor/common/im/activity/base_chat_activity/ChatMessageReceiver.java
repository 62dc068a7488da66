/*
 * Handles chat broadcasts for the open conversation: it reads the ChatMessage extra, keeps only
 * messages that belong to the conversation held in BaseChatActivity.currentConversation, and
 * routes each action to the activity's messageLoader.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hk515.jybdoctor.common.im.ImBroadcastKeys;
import com.hk515.jybdoctor.entity.ChatMessage;

import java.io.Serializable;

/**
 * 聊天消息相关广播的接收器（消息到达、发送完成、重发完成）
 *
 */
class ChatMessageReceiver extends BroadcastReceiver {

    final BaseChatActivity activity;

    ChatMessageReceiver(BaseChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable obj = intent.getSerializableExtra(ImBroadcastKeys.broadcastKeyChatMessage);
        // An extra that is missing or is not a ChatMessage is dropped with no effect.
        if (obj != null && obj instanceof ChatMessage) {
            ChatMessage msg = (ChatMessage) obj;
            // Both owner id and opposite id must match the shared static conversation, and an
            // opposite vcard must be present; messages for other chats are ignored.
            if (msg.ownerHkId.equals(BaseChatActivity.currentConversation.ownerHkId)
                    && msg.getOppositeVcard() != null
                    && msg.oppositeDbId.equals(BaseChatActivity.currentConversation.oppositeDbId)) {
                // Actions are compared as literal strings; any action not listed here falls
                // through and does nothing.
                switch (intent.getAction()) {
                    case "ACTION_IM_MSG_ARRIVED":
                        activity.messageLoader.refreshMessages();
                        break;
                    case "ACTION_IM_MSG_SEND_FINISH":
                        // A missing send-state extra is read as false.
                        activity.messageLoader.onMessageSendFinish(msg, intent.getBooleanExtra(ImBroadcastKeys.extraMsgSendState, false));
                        break;
                    case "ACTION_IM_MSG_RESEND_FINISH":
                        activity.messageLoader.onMessageResendFinish(msg, intent.getBooleanExtra(ImBroadcastKeys.extraMsgSendState, false));
                        break;
                }
            }
        }
    }

}
