/*
 * Loads the current conversation's messages for an Observable. It reads the unread count and
 * stores it in unreadPosition[0], then queries the messages with an unread divider placed by that
 * count. It emits the list once and then completes.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.entity.ChatMessage;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

class LoadMessagesOnSubscribe implements Observable.OnSubscribe {
    final ChatMessageController owner;
    /**
     * One-element array used as an out-parameter: the caller keeps the same array and reads the
     * count after loading.
     */
    final int[] unreadPosition;

    LoadMessagesOnSubscribe(ChatMessageController owner,int[] unreadPosition) {
        this.owner = owner;
        this.unreadPosition = unreadPosition;
    }

    @Override
    public void call(Object o) {
        // The raw OnSubscribe receives an untyped subscriber, cast here to one that expects
        // message lists.
        loadMessages((Subscriber<? super ArrayList<ChatMessage>>)o);
    }

    public void loadMessages(Subscriber<? super ArrayList<ChatMessage>> aSubscriber) {
        unreadPosition[0] = ConversationDao.getUnreadCount(BaseChatActivity.currentConversation.ownerHkId, BaseChatActivity.currentConversation.oppositeDbId);
        ArrayList<ChatMessage> chatMessages = ChatImageLookup.queryMessagesWithUnreadDivider(BaseChatActivity.currentConversation.ownerHkId, BaseChatActivity.currentConversation.oppositeDbId, unreadPosition[0]);
        aSubscriber.onNext(chatMessages);
        aSubscriber.onCompleted();
    }
}
