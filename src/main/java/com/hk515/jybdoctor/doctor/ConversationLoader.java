/*
 * Mapping step of GroupIndexFragment.loadConversations. On the io scheduler it turns the emitted
 * role number into the logged-in user's conversations for that role, read from ConversationDao.
 */
package com.hk515.jybdoctor.doctor;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.entity.Conversation;

import java.util.List;

import rx.functions.Func1;

class ConversationLoader implements Func1<Integer, List<Conversation>> {
    final GroupIndexFragment fragment;

    ConversationLoader(GroupIndexFragment groupIndexFragment) {
        fragment = groupIndexFragment;
    }

    @Override
    public List<Conversation> call(Integer role) {
        // The owner is always the current session user's hkId, so the result follows whoever is
        // logged in when the load runs.
        return ConversationDao.listConversationsByRole(UserSession.getInstance().getUser().hkId, role);
    }
}
