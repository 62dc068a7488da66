/*
 * Rx map step that turns a blank message into a content type 1 text message and saves the
 * conversation summary before passing the message on.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.jybdoctor.entity.ChatMessage;

import rx.functions.Func1;

class TextMessageBuilder implements Func1<ChatMessage, ChatMessage> {
    final SendMsgManager manager;
    final String text;

    TextMessageBuilder(SendMsgManager manager, String text) {
        this.manager = manager;
        this.text = text;
    }

    @Override
    public ChatMessage call(ChatMessage chatMessage) {
        chatMessage.messageContentType = 1;
        chatMessage.textContent = text;
        // In sendText this step runs on the io scheduler, so the summary is saved off the main
        // thread.
        manager.buildConversation(chatMessage);
        return chatMessage;
    }
}
