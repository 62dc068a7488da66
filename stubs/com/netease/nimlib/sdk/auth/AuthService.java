package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): login and logout of
 * this client, done by NimCore.
 */
public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
