package com.netease.nimlib.sdk;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): the login status of
 * this client, as NimCore sets it on login and logout.
 */
public enum StatusCode {
    UNLOGIN(0),
    LOGINING(1),
    LOGINED(2),
    /** Refused credentials: the client does not log in again by itself. */
    PWD_ERROR(3);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The status with that value, or null for none. */
    public static StatusCode typeOfValue(int value) {
        for (StatusCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }

    /** True where the client stays logged out until the app logs in with new credentials. */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }

    /** True where a login with the same credentials may succeed. */
    public boolean shouldReLogin() {
        return this == UNLOGIN;
    }
}
