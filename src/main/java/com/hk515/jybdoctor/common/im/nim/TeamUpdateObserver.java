/*
 * For each updated team that has an icon, updates the stored card's avatar on an IO thread. It
 * then announces the team's conversation on the main thread.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.jybdoctor.common.UserSession;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TeamUpdateObserver implements Observer<List<Team>> {

    final NimManager manager;

    TeamUpdateObserver(NimManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(List<Team> teams) {
        if (UserSession.getInstance().isLogin()) {
            // The session's hkId, not its chatId, is the account used for the card lookup and for
            // the conversation.
            final String account = UserSession.getInstance().getUser().hkId;
            Observable.from(teams)
                    .filter(new TeamIconFilter(this))
                    .subscribeOn(Schedulers.io())
                    .map(new TeamVcardMapper(this, account))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TeamVcardSaveCallback(this, account), new TeamUpdateErrorCallback(this));
        }
    }
}
