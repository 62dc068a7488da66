package com.netease.nimlib.sdk.auth;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): an account and its
 * token, as the app's server hands them out.
 */
public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
