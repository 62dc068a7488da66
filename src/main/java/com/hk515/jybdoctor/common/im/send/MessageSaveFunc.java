/*
 * Step in the group-send chain that writes every collected content-values row into the chat_msg
 * table in one insertAll call, then passes the message on unchanged.
 */
package com.hk515.jybdoctor.common.im.send;

import com.hk515.jybdoctor.common.im.chat.DatabaseManager;
import com.hk515.jybdoctor.entity.ChatMessage;

import java.util.List;
import rx.functions.Func1;

final class MessageSaveFunc implements Func1<ChatMessage, ChatMessage> {

    final List messages;

    MessageSaveFunc(List messages) {
        this.messages = messages;
    }

    @Override
    public ChatMessage call(ChatMessage chatMessage) {
        // Inserts the whole shared list, not just this message; it runs once because only the last
        // message gets through the filter.
        DatabaseManager.getInstance().insertAll("chat_msg", messages);
        return chatMessage;
    }
}
