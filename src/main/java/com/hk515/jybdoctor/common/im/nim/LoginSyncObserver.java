/*
 * Logs the start and the completion of the data sync the IM SDK runs after login; any other sync
 * status is ignored. NimManager.registerLoginSyncObserver registers it.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.util.LogUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

class LoginSyncObserver implements Observer<LoginSyncStatus> {

    final NimManager manager;

    LoginSyncObserver(NimManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(LoginSyncStatus status) {
        if (status == LoginSyncStatus.BEGIN_SYNC) {
            LogUtils.logInfo("nim", "login sync data begin ..");
        } else if (status == LoginSyncStatus.SYNC_COMPLETED) {
            LogUtils.logInfo("nim", "login sync data completed ");
        }
    }
}
