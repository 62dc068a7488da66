package com.netease.nimlib.sdk.team.model;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): a team as the
 * logged-in account sees it when it is read; mute is that account's own setting.
 */
public class Team {
    private final String id;
    private final String icon;
    private final String announcement;
    private final int memberCount;
    private final boolean mute;

    public Team(String id, String icon, String announcement, int memberCount, boolean mute) {
        this.id = id;
        this.icon = icon;
        this.announcement = announcement;
        this.memberCount = memberCount;
        this.mute = mute;
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public boolean mute() {
        return mute;
    }
}
