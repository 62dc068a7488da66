/*
 * Source of the chat sync: it emits 0 only when the doctor has no local conversations, and then
 * completes. If any conversation is stored, nothing is emitted, so the dialog, request and saving
 * steps never run.
 */
package com.hk515.jybdoctor.common;

import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.entity.User;

import rx.Observable;
import rx.Subscriber;

class UnreadCountOnSubscribe implements Observable.OnSubscribe {
        final ChatSessionSync sync;
        final User user;

        UnreadCountOnSubscribe(ChatSessionSync chatSessionSync, User user) {
            sync = chatSessionSync;
            this.user = user;
        }

        @Override
        public void call(Object o) {
            // The raw OnSubscribe receives an Object, which is cast to the subscriber here.
            emitUnreadCount((Subscriber) o);
        }

        public void emitUnreadCount(Subscriber<? super Integer> observer) {
            String hkId = user.hkId;
            if (ConversationDao.countConversations(hkId) == 0) {//数据库没有会话
                observer.onNext(Integer.valueOf(0));
            }
            observer.onCompleted();//完成
        }
    }
