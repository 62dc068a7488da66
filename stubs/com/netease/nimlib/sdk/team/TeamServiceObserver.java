package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): observers of changed
 * teams and removed members of the logged-in account's teams. register false removes one.
 */
public interface TeamServiceObserver {
    void observeTeamUpdate(Observer<List<Team>> observer, boolean register);

    void observeMemberRemove(Observer<TeamMember> observer, boolean register);
}
