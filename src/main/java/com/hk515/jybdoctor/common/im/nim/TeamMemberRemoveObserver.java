/*
 * Reacts to team member removals that concern the current user. When the removed account equals
 * the user's chatId, it runs TeamKickNoticeMapper off the main thread. The resulting Response goes
 * to MemberConversationCallback on the main thread, and errors go to
 * MemberConversationErrorCallback.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.User;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.TeamMember;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TeamMemberRemoveObserver implements Observer<TeamMember> {

    final NimManager manager;

    TeamMemberRemoveObserver(NimManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(TeamMember member) {
        // Removals of other members, and events with no logged-in user, are ignored.
        if (UserSession.getInstance().isLogin()) {
            final User user = UserSession.getInstance().getUser();
            if (user.chatId.equals(member.getAccount())) {
                Observable.just(member)
                        .subscribeOn(Schedulers.io())
                        .map(new TeamKickNoticeMapper(this, user))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MemberConversationCallback(this), new MemberConversationErrorCallback(this));
            }
        }
    }
}
