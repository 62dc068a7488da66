/*
 * Handles the reply of an upgrade check. It takes an UpgradeInfo from obj1 and reports it to the
 * optional callback. When there is a new version with a download URL, the upgrade mode decides,
 * through the manager, whether the info is saved locally and whether the upgrade dialog opens.
 * showDialog makes the bubble, every-day and once modes show the dialog at once, while force mode
 * always shows it. A failed request gives the callback the same false, null as a reply without
 * info.
 */
package com.hk515.jybdoctor.common.upgrade;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.UpgradeInfo;
import com.hk515.util.StringUtils2;

class UpgradeCheckSubscriber extends ResponseSubscriber {

    final UpgradeManager manager;
    final IUpgradeManager.UpgradeCheckCallback callback;
    final boolean showDialog;

    UpgradeCheckSubscriber(UpgradeManager manager, IUpgradeManager.UpgradeCheckCallback callback, boolean showDialog) {
        this.manager = manager;
        this.callback = callback;
        this.showDialog = showDialog;

    }

    @Override
    public void onSuccess(Response result) {
        manager.log("checkUpgrade:onSuccess");
        // An obj1 that is not an UpgradeInfo counts as no info, so the callback gets false, null.
        UpgradeInfo upgradeInfo = (UpgradeInfo) ((result.obj1 != null && result.obj1 instanceof UpgradeInfo) ? result.obj1 : null);
        if (upgradeInfo == null) {
            manager.log("checkUpgrade:upgradeInfo == null");
            if (callback != null) {
                callback.onCheckResult(false, null);
            }
        } else {
            // true here means that info arrived, not that an upgrade exists; the callback is told
            // before the version is checked.
            if (callback != null) {
                callback.onCheckResult(true, upgradeInfo);
            }
            // Both are required: a reply whose flag is true but whose download URL is empty counts
            // as no new version, so nothing is saved or shown.
            boolean hasNewVersion = upgradeInfo.isHasNewVersion() && !StringUtils2.isEmpty(upgradeInfo.getApkDownLoadUrl());
            if (hasNewVersion) {
                manager.log("checkUpgrade:have new version");
                manager.doNothing();
                switch (upgradeInfo.getUpgradeModeEnum()) {
                    case JUSTBUBBLE:
                        manager.log("checkUpgrade:new version is JUSTBUBBLE mode");
                        manager.log("checkUpgrade:save upgradeInfo to local");
                        manager.saveUpgradeInfoToLocal(upgradeInfo);

                        if (showDialog) {
                            manager.log("checkUpgrade: need to show upgrade window even bubble mode , show upgrade dialog now");
                            manager.showUpgrade(upgradeInfo);
                        }
                        break;
                    // Force mode ignores showDialog and does not save the info locally.
                    case FORCE:
                        manager.log("checkUpgrade:new version is force mode");
                        manager.showUpgrade(upgradeInfo);
                        break;
                    case SHOWEVERYDAY:
                    case SHOWONE:
                        manager.log("checkUpgrade:new version is SHOWEVERYDAY or SHOWONE mode");
                        manager.log("checkUpgrade:save upgradeInfo to local");
                        manager.saveUpgradeInfoToLocal(upgradeInfo);
                        if (showDialog) {
                            manager.log("checkUpgrade:need to show upgrade dialog now");
                            manager.showUpgrade(upgradeInfo);
                        } else {
                            manager.log("checkUpgrade:check is need to show upgrade dialog");
                            // Without showDialog, the manager decides from the mode and version
                            // code whether the dialog is due.
                            if (manager.checkVersionNeedWindow(upgradeInfo.getUpgradeModeEnum(), upgradeInfo.getVersionCode())) {
                                manager.log("checkUpgrade: need to show upgrade dialog now");
                                manager.showUpgrade(upgradeInfo);
                            } else {
                                manager.log("checkUpgrade: don't need to show upgrade dialog");
                            }
                        }
                        break;
                }
            } else {
                manager.log("checkUpgrade:no new version");
            }
        }
    }

    /**
     * Only the callback hears of the failure; nothing is saved or shown.
     */
    @Override
    public void onFailure(Response data) {
        manager.log("checkUpgrade:request failure");
        if (callback != null) {
            callback.onCheckResult(false, null);
        }
    }

}
