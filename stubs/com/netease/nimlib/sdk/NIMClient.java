package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): the entry point. Every
 * service and observer interface is answered by the one NimCore.
 */
public class NIMClient {
    /**
     * Starts the client logged out and, given a stored login, logs in with it at once. The options
     * ask for nothing this client does.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        NimCore.INSTANCE.start();
        if (loginInfo != null) {
            NimCore.INSTANCE.login(loginInfo);
        }
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(NimCore.INSTANCE);
    }

    /** Not the SDK's: the IM server's side, for the API stand-in (see NimCore). */
    public static void sendFromServer(IMMessage message) {
        NimCore.INSTANCE.sendFromServer(message);
    }

    public static void clearServer() {
        NimCore.INSTANCE.clearServer();
    }

    public static StatusCode getStatus() {
        return NimCore.INSTANCE.getStatus();
    }
}
