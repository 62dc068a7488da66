/*
 * Rx map step over loaded messages: a stored message whose _id is still in MessageSender's pending
 * set is marked state 1. The same list is returned, changed in place.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.jybdoctor.common.im.MessageSender;
import com.hk515.jybdoctor.entity.ChatMessage;

import java.util.ArrayList;

import rx.functions.Func1;

class SentStateMarker implements Func1<ArrayList<ChatMessage>, ArrayList<ChatMessage>> {
    final ChatMessageController owner;

    SentStateMarker(ChatMessageController owner) {
        this.owner = owner;
    }

    @Override
    public ArrayList<ChatMessage> call(ArrayList<ChatMessage> chatMessages) {
        //更新发送消息状态
        for (int i = 0; i < chatMessages.size(); i++) {
            ChatMessage message = chatMessages.get(i);
            // An _id of 0 is skipped before the pending lookup.
            if (message._id != 0 && MessageSender.getInstance().pendingIds.contains(message._id)) {
                message.sendState = 1;
            }
        }
        return chatMessages;
    }
}
