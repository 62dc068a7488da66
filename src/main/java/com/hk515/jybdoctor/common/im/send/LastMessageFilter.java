/*
 * Filter in the group-send chain that passes only the message equal to the list's last element.
 * The sends run in list order, so that message arrives after every earlier send has finished.
 */
package com.hk515.jybdoctor.common.im.send;

import com.hk515.jybdoctor.entity.ChatMessage;

import java.util.ArrayList;
import rx.functions.Func1;

final class LastMessageFilter implements Func1<ChatMessage, Boolean> {

    final ArrayList messages;

    LastMessageFilter(ArrayList messages){
        this.messages = messages;
    }

    @Override
    public Boolean call(ChatMessage chatMessage) {
        return chatMessage.equals(messages.get(messages.size()-1));
    }
}
