/*
 * Confirmation callback that deletes one conversation. It removes the stored conversation, clears
 * it from ChatSender if it is the current chat, reloads the fragment's conversation list and then
 * refreshes the unread bubble when needed. Cancelling does nothing.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.helper.DialogHelper;

class ConversationDeleteCallback implements DialogHelper.ChoiceCallback {

    final MainIndexFragment fragment;
    final Conversation conversation;

    ConversationDeleteCallback(MainIndexFragment fragment, Conversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }


    @Override
    public void onConfirm(int which) {
        ConversationDao.deleteConversation(conversation.ownerHkId, conversation.oppositeDbId);
        ChatSender.clearCurrentChatIfMatch(conversation.ownerHkId, conversation.oppositeDbId);
        // 更新view的界面
        fragment.loadConversations();
        // 更新气泡
        if (conversation.unreadCount > 0) {
            // The bubble needs refreshing only when the deleted conversation still held unread
            // messages.
            HomeInfoManager.refreshBubble();
        }
    }

    @Override
    public void onCancel(int which) {
    }
}
