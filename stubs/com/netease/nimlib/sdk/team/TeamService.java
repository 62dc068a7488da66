package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): the teams that
 * NimCore keeps. A team is made, with the logged-in account in it, when it is first named; an
 * account that has been removed from a team fails with 804.
 */
public interface TeamService {
    InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Object value);

    InvocationFuture<Void> muteTeam(String teamId, boolean mute);

    /** The team, or null where the logged-in account is not in it. */
    Team queryTeamBlock(String teamId);

    /** Takes an account out of a team, as its manager does on the server. */
    InvocationFuture<Void> removeMember(String teamId, String account);

    /** Puts accounts into a team, made when first named, as its manager does on the server. */
    InvocationFuture<Void> addMembers(String teamId, List<String> accounts);
}
