package com.netease.nimlib.sdk.team.constant;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): the team fields that
 * TeamService.updateTeam changes.
 */
public enum TeamFieldEnum {
    ICON,
    ANNOUNCEMENT
}
