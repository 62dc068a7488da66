/*
 * Processes one batch of incoming NIM messages for ImMessageHandler, which does most of the
 * per-message work. Each message is filtered (no valid attachment, sent by the current user,
 * doctor-status or team notices), counted as unread, has its local link scheme rewritten, and is
 * turned into a ChatMessage and a Conversation. Meanwhile vcards, unread flags and messages are
 * gathered into batch collections. After the loop the collections are stored together, only the
 * last handled message is broadcast, and only the last counted message drives a single
 * notification. ImMessageHandler.enabled is true while the run is in progress.
 */
package com.hk515.jybdoctor.common.im;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.common.push.jpush.MJpushReceiver;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.ImMsgBody;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MessageHandleTask implements Runnable {
    final ImMessageHandler owner;
    final List messages;

    MessageHandleTask(ImMessageHandler owner, List messages) {
        this.owner = owner;
        this.messages = messages;
    }

    @Override
    public void run() {
        //last handled message, used for the broadcast
        Conversation conversation = null;
        ChatMessage chatMessage = null;
        //last message that counts for the notification
        Conversation notifyConversation = null;
        ChatMessage notifyMessage = null;
        int chatType = 0;
        int messageType = 0;
        ImMsgBody msgBody;
        ImMessageHandler.enabled = true;
        // The owner's build calls fill these three collections during the loop, and they are
        // persisted together after it, so database writes happen once per batch rather than once
        // per message.
        HashMap allVCards = new HashMap<>();
        ArrayList unreadState = new ArrayList<>();
        List<ChatMessage> chatMsgList = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            try {
                IMMessage msg = (IMMessage) messages.get(i);
                // Messages without a usable attachment are dropped before any ImMsgBody is built,
                // so they are neither stored nor counted.
                if (!owner.hasValidAttachment(msg)) {
                    continue;
                }
                msgBody = new ImMsgBody(msg);
                //1.skip self msg
                if (msgBody.fromUserChatId.equals(msgBody.user.chatId)) {
                    // The current user's own messages still add entries to the batch collections,
                    // but they skip unread counting, the broadcast and the notification.
                    owner.buildSelfConversation(msgBody, allVCards, unreadState, chatMsgList);
                    continue;
                }
                //2.check from contact has been deleted or not; handle contact delete state
                if (owner.handleDoctorStatusNotification(msgBody.user, msgBody.oppositeRole, msgBody.remarkJsonOb)) {
                    // A true return means the owner consumed the message as a contact-status
                    // notice, so no chat message is produced from it.
                    continue;
                }
                //3.处理团队相关通知
                if (owner.handleTeamNotification(msgBody.user, msgBody)) {
                    // Team notices are treated the same way: the owner handles them entirely.
                    continue;
                }
                //4.计算该用户未读消息
                owner.countIncomingMessage(msgBody);
                //5.pass-through handleMessage.
                {
                    //对方发来的本地跳转链接做适配
                    String text = msgBody.textContent;
                    // Every occurrence of the yk_scheme prefix in the text is replaced with
                    // hk_scheme before the body is turned into a stored message.
                    String oldLocalLink = ResourceUtils.getString(R.string.yk_scheme);
                    if (!StringUtils2.isEmpty(text) && text.contains(oldLocalLink)) {
                        text = text.replace(oldLocalLink, ResourceUtils.getString(R.string.hk_scheme));
                        msgBody.textContent = text;
                    }
                }
                // buildReceivedResponse adds to the batch collections and returns the message in
                // obj3 and its conversation in obj2.
                Response ret = owner.buildReceivedResponse(msgBody, allVCards, unreadState, chatMsgList);
                ChatMessage receivedMessage = (ChatMessage) ret.obj3;
                Conversation receivedConversation = (Conversation) ret.obj2;
                owner.replaceUnsupportedMessage(receivedMessage);
                //6.set remark for notification for later use.
                owner.setRemarkNotificationText(msgBody);
                // These are overwritten for each message, so after the loop they hold the last
                // successfully handled message, which is the one that gets broadcast.
                chatMessage = receivedMessage;
                conversation = receivedConversation;
            } catch (Exception ex) {
                LogUtils.logException("handler msg error", ex);
                // A failure here also skips the push-count and notification bookkeeping below for
                // this message.
                continue;
            }
            try {
                //以下群聊消息不计入推送未读数，也不通知
                if (msgBody.chatType == 2) {
                    if (msgBody.contentType == 4) {
                        continue;
                    }
                    // If this lookup throws, the catch below logs it and the message stays
                    // uncounted.
                    if (NimManager.getInstance().isChattingWith(conversation.getOppositeVcard().chatId)) {
                        continue;
                    }
                }
                // Shared static counter, incremented once for each message that counts toward
                // notification.
                MJpushReceiver.count++;
                chatType = msgBody.chatType;
                messageType = msgBody.contentType;
                notifyMessage = chatMessage;
                notifyConversation = conversation;
            } catch (Exception ex) {
                LogUtils.logException("handler msg error", ex);
            }
        }
        try {
            //save vcards
            owner.saveVcards(allVCards);
            //update unread flag
            owner.updateUnreadState(unreadState);
            //save messages
            if (chatMsgList.size() > 0) {
                ChatImageLookup.insertMessages(chatMsgList);
            }
            if (conversation != null || chatMessage != null) {
                //update nim msg id
                if (chatMessage != null && !StringUtils2.isEmpty(chatMessage.nimMsgId)) {
                    // The stored _id of the last message is looked up by owner, opposite id and
                    // NIM message id, which only finds the row once the batch insert above has
                    // run; the broadcast then carries the database row id.
                    chatMessage._id = ChatImageLookup.queryMsgId(chatMessage.ownerHkId, chatMessage.oppositeDbId,
                            chatMessage.nimMsgId);
                }
                //send broadcast
                ChatSender.broadcastMessageArrived(conversation, chatMessage);
            }
            // At most one notification is shown per batch, built from the last counted message's
            // conversation and content type.
            if (notifyMessage != null && notifyConversation != null) {
                owner.showNotification(notifyConversation, 0, messageType);
            }
        } catch (Exception ex) {
            LogUtils.logException("handler msg error", ex);
        }
        ImMessageHandler.enabled = false;
    }
}
