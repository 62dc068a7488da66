package com.netease.nimlib.sdk.msg.model;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): the direction of a
 * history query from its anchor message; the app pages only towards older messages.
 */
public enum QueryDirectionEnum {
    QUERY_OLD
}
