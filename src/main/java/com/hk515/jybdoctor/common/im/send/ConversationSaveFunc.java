/*
 * Performs one message's send inside the group-send chain on the io scheduler. It first stores the
 * opposite's vcard if none is saved for this owner. It then sends synchronously through
 * NimManager, and only after a successful send does it save the conversation and add the message's
 * content values to the list shared with MessageSaveFunc and GroupSendSuccessAction.
 */
package com.hk515.jybdoctor.common.im.send;

import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;

import java.util.List;
import rx.functions.Func1;

final class ConversationSaveFunc implements Func1<ChatMessage, ChatMessage> {
    final User user;
    final List resultMessages;

    ConversationSaveFunc(User user, List resultMessages) {
        this.user = user;
        this.resultMessages = resultMessages;
    }

    @Override
    public ChatMessage call(ChatMessage chatMessage) {
        if (VcardDao.getVcardByOwnerAndOpposite(user.hkId, chatMessage.oppositeDbId) == null) {
            VcardDao.saveVcard(chatMessage.getOppositeVcard());
        }
        // Blocks until the send finishes; a failed send leaves no trace in the shared list, so
        // GroupSendSuccessAction counts it as failed.
        boolean sendSuccess = NimManager.getInstance().sendMessageSync(chatMessage.getOppositeVcard().chatId, 1, chatMessage);
        if (sendSuccess) {
            ConversationDao.saveConversation(
                    new Conversation(user.hkId, chatMessage.oppositeDbId, "doc_" + user.hkId, chatMessage.textContent, chatMessage.timeLong), 0);
            resultMessages.add(ChatImageLookup.toContentValues(chatMessage));
        }
        // The message is returned whatever the outcome, so the stream reaches the last message and
        // LastMessageFilter still fires.
        return chatMessage;
    }
}
