/*
 * Runs when the user confirms deleting a conversation from GroupIndexFragment's long-press dialog.
 * It removes the stored conversation by owner and opposite id, reloads the list, tells ChatSender
 * about the removed chat, and refreshes the home bubble when needed.
 */
package com.hk515.jybdoctor.doctor;

import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.helper.DialogHelper;

class ConversationDeleteCallback implements DialogHelper.ChoiceCallback {
    final GroupIndexFragment fragment;
    final Conversation conversation;

    ConversationDeleteCallback(GroupIndexFragment groupIndexFragment, Conversation conversation1) {
        fragment = groupIndexFragment;
        conversation = conversation1;
    }

    @Override
    public void onConfirm(int i) {
        ConversationDao.deleteConversation(conversation.ownerHkId, conversation.oppositeDbId);
        // The reload comes after the delete, so the reloaded list no longer contains the removed
        // row; it is asynchronous and returns before the list updates.
        fragment.loadConversations();

        // The home bubble is refreshed only when the deleted conversation had unread messages: for
        // example, unreadCount 3 triggers a refresh and 0 does not.
        ChatSender.clearCurrentChatIfMatch(conversation.ownerHkId, conversation.oppositeDbId);
        //更新气泡
        if (conversation.unreadCount > 0)
            HomeInfoManager.refreshBubble();
    }

    @Override
    public void onCancel(int i) {

    }
}
