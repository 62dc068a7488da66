/*
 * Handles the response of the forced-upgrade check. It reads the UpgradeInfo stored in obj1 and
 * tells the optional ForceUpgradeCallback whether the check succeeded and whether the upgrade is
 * forced. A forced new version is shown at once through the manager. A non-forced one is only
 * saved locally. A missing UpgradeInfo or a failed request reports (false, false).
 */
package com.hk515.jybdoctor.common.upgrade;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.UpgradeInfo;
import com.hk515.util.StringUtils2;

class ForceUpgradeCheckCallback extends ResponseSubscriber {

    final UpgradeManager manager;
    final IUpgradeManager.ForceUpgradeCallback callback;

    ForceUpgradeCheckCallback(UpgradeManager manager, IUpgradeManager.ForceUpgradeCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response t) {
        manager.log("checkForceUpgrade:request success");
        // The instanceof test already fails for null, so a missing or non-UpgradeInfo obj1 becomes
        // null.
        UpgradeInfo upgradeInfo = (UpgradeInfo) ((t.obj1 != null && t.obj1 instanceof UpgradeInfo) ? t.obj1 : null);
        if (upgradeInfo == null) {
            if (callback != null) {
                callback.onCheckFinished(false, false);
            }
            manager.log("checkForceUpgrade:upgradeInfo == null");
        } else {
            // A new version counts only when the server flags it and supplies a download URL. For
            // example, hasNewVersion true with an empty URL gives haveNewVersion false, so force
            // is also false.
            boolean haveNewVersion = upgradeInfo.isHasNewVersion() && !StringUtils2.isEmpty(upgradeInfo.getApkDownLoadUrl());
            boolean force = haveNewVersion && upgradeInfo.getUpgradeModeEnum() == IUpgradeManager.UpgradeMode.FORCE;
            if (callback != null) {
                callback.onCheckFinished(true, force);
            }
            if (haveNewVersion) {
                if (force) {
                    manager.log("checkForceUpgrade:has new version and force");
                    manager.doNothing();
                    manager.showUpgrade(upgradeInfo);
                } else {
                    manager.log("checkForceUpgrade:isHasNewVersion but not force");
                    manager.saveUpgradeInfoToLocal(upgradeInfo);
                }
            } else {
                manager.log("checkForceUpgrade:no new version");
            }
        }
    }

    @Override
    public void onFailure(Response response) {
        manager.log("checkForceUpgrade:request failure");
        if (callback != null) {
            callback.onCheckFinished(false, false);
        }
    }
}
