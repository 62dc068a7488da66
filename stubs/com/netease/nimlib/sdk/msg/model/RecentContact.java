package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): one session of the
 * logged-in account that holds messages.
 */
public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }
}
