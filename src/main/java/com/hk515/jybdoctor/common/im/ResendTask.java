/*
 * Posted by SendHandler 30 seconds after a failed NIM send; it reruns sendByNim for the same
 * message and sender id, so the result comes back again as what 101.
 */
package com.hk515.jybdoctor.common.im;

import com.hk515.jybdoctor.entity.ChatMessage;

class ResendTask implements Runnable {
    final SendHandler handler;
    final MessageSender.SendTag tag;
    final ChatMessage message;

    ResendTask(SendHandler handler, MessageSender.SendTag tag, ChatMessage message) {
        this.handler = handler;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        handler.sender.sendByNim(tag.senderId, message);
    }
}
