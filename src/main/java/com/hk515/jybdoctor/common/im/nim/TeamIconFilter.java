/*
 * Filter step in TeamUpdateObserver that lets through only teams whose icon is non-empty, so teams
 * without an icon do not reach the card update.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.util.StringUtils2;
import com.netease.nimlib.sdk.team.model.Team;

import rx.functions.Func1;

class TeamIconFilter implements Func1<Team, Boolean> {

    final TeamUpdateObserver manager;

    TeamIconFilter(TeamUpdateObserver manager) {
        this.manager = manager;
    }

    @Override
    public Boolean call(Team team) {
        return !StringUtils2.isEmpty(team.getIcon());
    }
}
