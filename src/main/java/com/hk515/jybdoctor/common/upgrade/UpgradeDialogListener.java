/*
 * Reacts to the user's choice in the upgrade dialog. Confirm shows the progress notification and
 * window, with a dismiss listener built for this UpgradeInfo. It then starts the APK download with
 * a callback made by the manager. Cancel branches on the upgrade mode.
 */
package com.hk515.jybdoctor.common.upgrade;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.entity.UpgradeInfo;
import com.hk515.jybdoctor.helper.DialogHelper;

class UpgradeDialogListener implements DialogHelper.ChoiceCallback {

    final UpgradeManager manager;
    final UpgradeInfo info;

    UpgradeDialogListener(UpgradeManager manager, UpgradeInfo upgradeInfo) {
        this.manager = manager;
        this.info = upgradeInfo;
    }

    @Override
    public void onConfirm(int switcher) {
        manager.log("upgrade dialog onOkClick,start download apk");
        manager.showDownloadingProgressNotification();
        manager.showDownloadingProgressWindow(manager.createDismissListener(info));
        // The download callback and dismiss listener are both built from the same UpgradeInfo, so
        // the mode and URL stay consistent across the flow.
        manager.startApkDownload(info.getApkDownLoadUrl(), manager.createDownloadCallback(info));
    }

    @Override
    public void onCancel(int switcher) {
        manager.log("upgrade dialog onDissmis");
        switch (info.getUpgradeModeEnum()) {
            case SHOWONE:
            case SHOWEVERYDAY:
                manager.log("upgrade dialog onDissmis:SHOWEVERYDAY or SHOWONE ,setVersionNotWindow() today or anymore");
                // SHOWONE and SHOWEVERYDAY record the declined version together with its mode, so
                // the manager can handle the two modes differently. JUSTBUBBLE only logs.
                manager.recordNoShowWindow(info.getUpgradeModeEnum(), info.getVersionCode());
                break;
            case JUSTBUBBLE:////不处理
                manager.log("upgrade dialog onDissmis: JUSTBUBBLE mode,do nothing");
                break;
            case FORCE:
                manager.log("upgrade dialog onDissmis:force upgrade,exitApp()");
                // Declining a FORCE upgrade clears the user's data through MApplication. The
                // switcher argument is not read in either branch.
                MApplication.clearUserData();
                break;
        }
    }

}
