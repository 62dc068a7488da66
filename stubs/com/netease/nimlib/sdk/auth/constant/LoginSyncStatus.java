package com.netease.nimlib.sdk.auth.constant;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): the steps of the data
 * sync that follows each login.
 */
public enum LoginSyncStatus {
    BEGIN_SYNC,
    SYNC_COMPLETED
}
