/*
 * Handles the result of NimManager.login. Success goes to an empty hook, failure codes 408 and 415
 * schedule a retry through scheduleReLogin, and every other failure or exception is only logged.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.util.LogUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

class LoginCallback implements RequestCallback {

    final NimManager manager;

    LoginCallback(NimManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object o) {
        onLoginSuccess((LoginInfo) o);
    }

    public void onLoginSuccess(LoginInfo loginInfo) {
    }

    @Override
    public void onFailed(int code) {
        LogUtils.logInfo("nim", "nim login failed --> " + code);
        if (code == 408 || code == 415) {
            manager.scheduleReLogin();
        }
    }

    @Override
    public void onException(Throwable exception) {
        LogUtils.logException("nim", "nim login failed", exception);
    }
}
