/*
 * Sends chat messages through NIM, uploading images and voice first when they exist only as local
 * files. send records the message, then either hands it to NIM directly or uploads its Base64
 * data. The SendHandler on the main looper receives upload results (what 102) and send results
 * (what 101), may resend once after a failure, and finishes through onSendFinished, which drops
 * the id from pendingIds and broadcasts the outcome under the caller's action. The SendTag stored
 * on each message carries that action and the sender id across these asynchronous steps.
 */
package com.hk515.jybdoctor.common.im;

import android.content.Intent;
import android.os.Handler;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.util.Base64Utils;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 撰写消息发送的接口, 给出发送状态回调
 * <p/>
 * 发送失败时错误代码为 404, 405, 802, 803, 804, 1001 则不进行重试
 */
public class MessageSender {
    /**
     * The what codes SendHandler switches on: 101 for NIM send results and 102 for upload results.
     */
    private final int sendWhat = 101;
    private final int uploadWhat = 102;
    /**
     * sendstate value for a successful send, matching the chat_msg schema (0 sent, 1 sending, 2
     * failed).
     */
    private final int sentState = 0;
    private final int retryDelayMs = 30000;
    /**
     * Ids are added in send and removed in onSendFinished; when the message is not inserted for
     * the UI, it is added with whatever _id it already had.
     */
    public List<Long> pendingIds = new ArrayList<>();
    /**
     * Lazily created with double-checked locking in getInstance; volatile makes the fully
     * constructed instance visible to other threads.
     */
    public volatile static MessageSender instance = null;
    Handler handler;
    /**
     * Stored in ChatMessage.tag so that handler callbacks and retries know which broadcast action
     * and sender id belong to the message.
     */
    class SendTag {
        public String action = "";
        public String senderId = "";

        public SendTag(String actionSend, String sender) {
            action = actionSend;
            senderId = sender;
        }
    }

    public MessageSender() {
        // Built on the main looper, so result callbacks and the 30-second delayed retries all run
        // on the main thread.
        handler = new SendHandler(this, MApplication.getContext().getMainLooper());
    }

    public static MessageSender getInstance() {
        if (instance == null) {
            synchronized (MessageSender.class) {
                if (instance == null) {
                    instance = new MessageSender();
                }
            }
        }
        return instance;
    }

    /**
     * @param messageContent msg content
     */
    public void send(final String senderId, final ChatMessage messageContent, final String actionSend, boolean isShowOnUI) {
        ChatMessage chatMsg = messageContent;
        // Resetting sendCount gives every new send exactly one automatic resend in SendHandler.
        chatMsg.sendCount = 0;
        chatMsg.tag = new SendTag(actionSend, senderId);
        if (isShowOnUI) {
            //save and show on UI: stored as failed, kept as sending in memory
            chatMsg.sendState = 2;
            // insertMessage returns the row id, which is later used for state updates and for
            // pendingIds.
            chatMsg._id = ChatImageLookup.insertMessage(chatMsg);
            chatMsg.sendState = 1;
        }
        pendingIds.add(chatMsg._id);
        switch (chatMsg.messageContentType) {
            case 2:
                // A voice message with a remote URL is already uploaded and goes straight to NIM.
                // One with only a local path is Base64-encoded once, kept on the message for
                // retries, and uploaded as type 2. With neither, the send fails at once.
                if (!StringUtils2.isEmpty(chatMsg.voiceDataUrl)) {
                    sendByNim(senderId, chatMsg);
                } else if (!StringUtils2.isEmpty(chatMsg.voiceDataLocalPath)) {
                    if (StringUtils2.isEmpty(chatMsg.voiceBase64Str)) {
                        chatMsg.voiceBase64Str = Base64Utils.encodeFileToBase64(chatMsg.voiceDataLocalPath);
                    }
                    ImUploader.uploadMultimedia(null, handler, uploadWhat, 2, chatMsg
                            .voiceBase64Str, chatMsg);
                } else {
                    ToastUtils.show("语音发送错误，未能找到文件");
                    onSendFinished(chatMsg, actionSend, false);
                }
                break;
            case 3:
                if (!StringUtils2.isEmpty(chatMsg.maxPictureUrl)) {
                    sendByNim(senderId, chatMsg);
                } else if (!StringUtils2.isEmpty(chatMsg.maxPictureLocalPath)) {
                    if (StringUtils2.isEmpty(chatMsg.imageBase64Str)) {
                        chatMsg.imageBase64Str = Base64Utils.encodeBitmapToBase64(ImageLoader.getInstance()
                                .loadImageSync(chatMsg.maxPictureLocalPath));
                    }
                    ImUploader.uploadMultimedia(null, handler, uploadWhat, 1, chatMsg
                            .imageBase64Str, chatMsg);
                } else {
                    ToastUtils.show("图片发送错误，未能找到文件");
                    onSendFinished(chatMsg, actionSend, false);
                }
                break;
            default:
                // Other content types need no upload.
                sendByNim(senderId, chatMsg);
                break;
        }
    }

    /**
     * 最终发送完成回调: 移除待发送ID, 广播发送结果
     */
    final void onSendFinished(ChatMessage messageContent, String actionSend, boolean successful) {
        // Only the in-memory state changes here (0 sent, 2 failed); the database row is not
        // touched.
        pendingIds.remove(messageContent._id);
        messageContent.sendState = successful ? sentState : 2;
        Intent intent = new Intent(actionSend);
        intent.putExtra(ImBroadcastKeys.extraMsgSendState, successful);
        intent.putExtra(ImBroadcastKeys.broadcastKeyChatMessage, messageContent);
        LocalBroadcastUtils.sendBroadcast2(intent);
    }

    /**
     * 通过NIM发送聊天消息
     */
    final void sendByNim(final String senderId, final ChatMessage messageContent) {
        // With no custom sendCall, the NIM chat type comes from the opposite vcard's role, and the
        // result is posted back to the handler as what 101.
        if (messageContent.sendCall == null) {
            if (messageContent.getOppositeVcard() != null) {
                NimManager.getInstance().sendMessageAsync(senderId, ChatSender.toChatType(messageContent
                        .getOppositeVcard().role), messageContent, handler, sendWhat);
            } else {
                // With no opposite vcard, nothing is sent and a failed result is broadcast for this
                // message.
                ToastUtils.show("抱歉参数错误，10013");
                onSendFinished(messageContent, ((SendTag) messageContent.tag).action, false);
                return;
            }
        } else {
            // A custom SendCallback replaces the NIM path and must post its result the same way.
            messageContent.sendCall.deliver(messageContent, handler, sendWhat);
        }
    }

    /**
     * Implementations deliver the message, then post a Message to the given handler with the given
     * what, arg1 1001 on success and obj set to the chat message, which is what SendHandler reads.
     */
    public interface SendCallback {
        void deliver(ChatMessage chatMessage, Handler handler, int what);
    }
}
