package com.netease.nimlib.sdk.team.model;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): one account of one
 * team.
 */
public class TeamMember {
    private final String tid;
    private final String account;

    public TeamMember(String tid, String account) {
        this.tid = tid;
        this.account = account;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }
}
