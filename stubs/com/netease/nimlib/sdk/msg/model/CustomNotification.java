package com.netease.nimlib.sdk.msg.model;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): a notification that
 * is passed on to the logged-in account and never kept.
 */
public class CustomNotification {
    private String fromAccount;
    private String content;

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
