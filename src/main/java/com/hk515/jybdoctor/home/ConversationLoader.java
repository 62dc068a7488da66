/*
 * RxJava mapping step that turns an integer into the conversations stored in the local
 * conversation DAO for the session user's hkId and that integer.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.entity.Conversation;

import java.util.List;

class ConversationLoader implements rx.functions.Func1<Integer, List<Conversation>> {
    final MainIndexFragment fragment;

    ConversationLoader(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<Conversation> call(Integer integer) {
        return ConversationDao.listConversationsByRole(
                UserSession.getInstance().getUser().hkId, integer);
    }
}
