package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.helper.DialogHelper;

/**
 * Confirming the resend dialog sends the failed message again; cancelling leaves it as it is.
 */
class MessageRetryListener implements DialogHelper.ChoiceCallback {
    final ChatActView view;
    final ChatMessage message;

    MessageRetryListener(ChatActView view, ChatMessage message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public void onConfirm(int tag) {
        view.activity.sendMessageObject(message);
    }

    @Override
    public void onCancel(int tag) {
    }
}
