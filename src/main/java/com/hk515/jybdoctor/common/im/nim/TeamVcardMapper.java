/*
 * Looks up the stored card for a team under the given account and keeps its avatar in step with
 * the team icon.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.Vcard;
import com.netease.nimlib.sdk.team.model.Team;

import rx.functions.Func1;

class TeamVcardMapper implements Func1<Team, Vcard> {

    final TeamUpdateObserver manager;
    final String account;

    TeamVcardMapper(TeamUpdateObserver manager, String account) {
        this.manager = manager;
        this.account = account;
    }

    @Override
    public Vcard call(Team team) {
        Vcard vcard = VcardDao.getVcardByChatId(account, team.getId());
        // Saves only when the avatar differs; for example, stored a.png and icon b.png becomes
        // b.png. An unchanged card is still returned, and a missing card is returned as null.
        if (vcard != null && !vcard.avatarUrl.equals(team.getIcon())) {
            vcard.avatarUrl = team.getIcon();
            VcardDao.saveVcard(vcard);
        }
        return vcard;
    }
}
