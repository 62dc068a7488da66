/*
 * Retries a failed image or voice upload for one message: content type 3 re-uploads the image
 * Base64 as upload type 1, and type 2 re-uploads the voice Base64 as type 2. Both report back to
 * the sender's SendHandler as what 102, and any other content type does nothing.
 */
package com.hk515.jybdoctor.common.im;

import com.hk515.jybdoctor.entity.ChatMessage;

class ImageVoiceRetryTask implements Runnable {
    final SendHandler handler;
    final ChatMessage message;

    ImageVoiceRetryTask(SendHandler handler, ChatMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        if (message.messageContentType == 3) {
            ImUploader.uploadMultimedia(null, handler.sender.handler, 102,
                    1, message.imageBase64Str, message);
        } else if (message.messageContentType == 2) {
            ImUploader.uploadMultimedia(null, handler.sender.handler, 102,
                    2, message.voiceBase64Str, message);
        }
    }
}
