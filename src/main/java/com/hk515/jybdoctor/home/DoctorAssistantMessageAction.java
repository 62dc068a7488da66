/*
 * Rx action that appends each emitted ChatMessage to DoctorAssistantActivity's messages list. It
 * then notifies chatAdapter so the chat list redraws with the new entry at the end.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.entity.ChatMessage;
import rx.functions.Action1;

class DoctorAssistantMessageAction implements Action1 {

    final DoctorAssistantActivity activity;

    DoctorAssistantMessageAction(DoctorAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object obj) {
        addMessage((ChatMessage) obj);
    }

    public void addMessage(ChatMessage message) {
        activity.messages.add(message);
        activity.chatAdapter.notifyDataSetChanged();
    }
}
