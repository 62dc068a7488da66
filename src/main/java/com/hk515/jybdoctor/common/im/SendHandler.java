/*
 * Main-thread handler that completes MessageSender's asynchronous steps. Send results (what 101)
 * end in success, in failure, or in one delayed ResendTask. Upload results (what 102) either store
 * the media URL and continue with the NIM send, or schedule an ImageVoiceRetryTask. Both paths
 * take the broadcast action and sender id from the message's SendTag and ignore messages without a
 * tag.
 */
package com.hk515.jybdoctor.common.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.entity.ChatMessage;

class SendHandler extends Handler {
    final MessageSender sender;

    SendHandler(MessageSender sender, Looper looper) {
        super(looper);
        this.sender = sender;
    }

    @Override
    public void handleMessage(Message msg) {
        ChatMessage chatMsg;
        MessageSender.SendTag tag;
        switch (msg.what) {
            case 101:
                if (msg.obj != null) {
                    chatMsg = (ChatMessage) msg.obj;
                    if (chatMsg.tag != null && chatMsg.tag instanceof MessageSender.SendTag) {
                        tag = (MessageSender.SendTag) chatMsg.tag;
                        // arg1 1001 signals success; the state is written to the database before
                        // the broadcast, so listeners that read the row see it as sent.
                        if (msg.arg1 == 1001) {
                            chatMsg.sendState = 0;
                            //succeed update message in database
                            ChatImageLookup.updateMessageState(chatMsg);
                            sender.onSendFinished(chatMsg, tag.action, true);
                        } else if (chatMsg.sendCount > 0
                                || chatMsg.sendErrorCode == 404
                                || chatMsg.sendErrorCode == 405
                                || chatMsg.sendErrorCode == 802
                                || chatMsg.sendErrorCode == 803
                                || chatMsg.sendErrorCode == 804
                                || chatMsg.sendErrorCode == 1001
                                ) {
                            // A message already resent once, or one of the listed error codes,
                            // ends the send as failed with no further resend.
                            chatMsg.sendState = 2;
                            //fail update sendState in database
                            ChatImageLookup.updateMessageState(chatMsg);
                            sender.onSendFinished(chatMsg, tag.action, false);
                        } else {//plan to resend
                            // Example: a first failure with error 500 has sendCount 0, so it
                            // becomes 1 and a ResendTask runs 30 s later; if that resend also
                            // fails, sendCount 1 ends the message as failed.
                            chatMsg.sendCount++;
                            postDelayed(new ResendTask(this, tag, chatMsg), 30000L);
                        }
                    }
                }
                break;
            case 102:
                if (msg.obj != null) {
                    chatMsg = (ChatMessage) msg.obj;
                    if (chatMsg.tag != null) {
                        tag = (MessageSender.SendTag) chatMsg.tag;
                        // After a successful upload the media URL is saved, then the second half
                        // of the send goes to NIM and reports back as what 101.
                        if (msg.arg1 == 1001) {
                            //update multimedia url in database.
                            ChatImageLookup.updateMediaUrl(chatMsg);
                            //publish(second half)
                            sender.sendByNim(tag.senderId, chatMsg);
                        } else {//retry
                            // Upload failures have no counter: each failure schedules another
                            // attempt 30 s later, until an upload succeeds.
                            postDelayed(new ImageVoiceRetryTask(this, chatMsg), 30000L);
                        }
                    }
                }
        }
    }
}
