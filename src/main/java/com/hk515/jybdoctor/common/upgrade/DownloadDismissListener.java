/*
 * Runs when the download progress window is dismissed. In FORCE mode it finishes every activity.
 * If UpgradeManager still reports a running download, it shows a toast saying the download
 * continues in the background.
 */
package com.hk515.jybdoctor.common.upgrade;

import android.content.DialogInterface;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.entity.UpgradeInfo;
import com.hk515.util.ToastUtils;

class DownloadDismissListener implements DialogInterface.OnDismissListener {

    final UpgradeManager manager;
    final UpgradeInfo info;

    DownloadDismissListener(UpgradeManager manager, UpgradeInfo upgradeInfo) {
        this.manager = manager;
        this.info = upgradeInfo;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        manager.log("download progress window on Dismiss");
        switch (info.getUpgradeModeEnum()) {
            case JUSTBUBBLE:
            case SHOWEVERYDAY:
            case SHOWONE:
                break;
            case FORCE:
                manager.log("download progress window on Dismiss: force mode,finish all activity");
                ActivityStack.getInstance().finishAll();
                break;
        }
        // DownloadCallbackWrapper clears this flag on every outcome, so the toast depends on
        // whether a wrapped download is still running.
        if (manager.downloading) {
            ToastUtils.show(R.string.background_download);
        }
    }

}
