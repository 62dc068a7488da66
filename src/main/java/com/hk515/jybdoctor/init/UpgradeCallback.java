package com.hk515.jybdoctor.init;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.upgrade.IUpgradeManager;

/**
 * Gets the result of the forced-upgrade check and hides the loading dialog. App start-up goes on
 * only when no forced update will happen.
 */
class UpgradeCallback implements IUpgradeManager.ForceUpgradeCallback {

    final InitActivity activity;

    UpgradeCallback(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckFinished(boolean hasUpdateData, boolean willForceUpdate) {
        HttpUtils.dismissLoading();
        if (!willForceUpdate) {
            activity.startAppInit();
        }
    }
}
