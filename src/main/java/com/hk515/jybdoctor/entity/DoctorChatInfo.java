/*
 * Pairs a friend flag with the opposite party's chat id. Defaults are false and an empty string,
 * so an unset instance reads as not a friend with no chat id.
 */
package com.hk515.jybdoctor.entity;

public class DoctorChatInfo {
    private boolean isFriend = false;
    private String  oppositeChatId = "";

    public boolean isFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public String getOppositeChatId() {
        return oppositeChatId;
    }

    public void setOppositeChatId(String oppositeChatId) {
        this.oppositeChatId = oppositeChatId;
    }
}
