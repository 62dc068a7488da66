package com.hk515.jybdoctor.common.im.send;

import com.hk515.jybdoctor.entity.ChatMessage;

import java.util.ArrayList;

final class LastMessageFilter implements rx.b.f<ChatMessage, Boolean> {

    final ArrayList messages;

    LastMessageFilter(ArrayList messages){
        this.messages = messages;
    }

    @Override
    public Boolean a(ChatMessage chatMessage) {
        // True only for the item equal to the final element of the list.
        return chatMessage.equals(messages.get(messages.size()-1));
    }
}
