package com.netease.nimlib.sdk.msg.constant;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): a chat with one
 * account, or with a team.
 */
public enum SessionTypeEnum {
    P2P,
    Team
}
