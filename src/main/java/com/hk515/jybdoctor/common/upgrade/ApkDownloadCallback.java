/*
 * Handles the end of an APK download in the upgrade flow. Success, error and cancel each first
 * clear the progress notification and progress window through the shared UpgradeManager, then
 * branch on the upgrade mode held in the UpgradeInfo. Success hands the file path to the
 * installer. Error shows a toast and falls back to a browser download when the network is up.
 * Cancel records the skip for the optional modes. In FORCE mode, success, error and cancel all
 * finish every activity on the ActivityStack.
 */
package com.hk515.jybdoctor.common.upgrade;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.entity.DownloadCallback;
import com.hk515.jybdoctor.entity.UpgradeInfo;
import com.hk515.util.LogUtils;
import com.hk515.util.NetworkUtils;
import com.hk515.util.ToastUtils;

import java.io.File;

class ApkDownloadCallback implements DownloadCallback {

    final UpgradeManager manager;
    final UpgradeInfo info;

    ApkDownloadCallback(UpgradeManager manager, UpgradeInfo upgradeInfo) {
        this.manager = manager;
        this.info = upgradeInfo;
    }

    @Override
    public void onSuccess(File file) {
        manager.log("download apk success");
        manager.dismissDownloadingProgressNotification();
        manager.dismissDownloadingProgressWindow();
        // The install request is made before the FORCE branch below closes the activities.
        manager.installApk(file.getAbsolutePath());
        switch (info.getUpgradeModeEnum()) {
            case JUSTBUBBLE:
            case SHOWEVERYDAY:
            case SHOWONE:
                break;
            case FORCE:
                ActivityStack.getInstance().finishAll();
                break;
        }
    }

    @Override
    public void onError(Throwable throwable) {
        manager.log("download apk error");
        manager.dismissDownloadingProgressNotification();
        manager.dismissDownloadingProgressWindow();
        ToastUtils.show(R.string.download_error);
        switch (info.getUpgradeModeEnum()) {
            case JUSTBUBBLE:
            case SHOWEVERYDAY:
            case SHOWONE:
                break;
            case FORCE:
                ActivityStack.getInstance().finishAll();
                break;
        }
        // The browser fallback also runs in FORCE mode, after the activities have been finished.
        // It is skipped only when NetworkUtils reports the network as unavailable.
        if (!NetworkUtils.isNetworkUnavailable()) {
            manager.log("network is ok , switch To Browser Download");
            manager.switchToBrowserDownload(info.getApkDownLoadUrl());
        }
        LogUtils.logException("com.hk515.utils.upgrade:UpgradeUtils",
                "download apk error", throwable);
    }

    @Override
    public void onCancelled() {
        manager.log("download apk cancelled");
        manager.dismissDownloadingProgressNotification();
        manager.dismissDownloadingProgressWindow();
        ToastUtils.show(R.string.download_has_been_canceled);
        switch (info.getUpgradeModeEnum()) {
            case JUSTBUBBLE:
                break;
            case SHOWEVERYDAY:
            case SHOWONE:
                // SHOWEVERYDAY and SHOWONE record the cancelled version with its mode, the same
                // call made when the upgrade dialog is declined. JUSTBUBBLE records nothing.
                manager.recordNoShowWindow(info.getUpgradeModeEnum(), info.getVersionCode());
                break;
            case FORCE:
                ActivityStack.getInstance().finishAll();
                break;
        }
    }

    @Override
    public void onFinished() {
        manager.log("download apk onFinished");
    }

    @Override
    public void onLoading(long total, long current) {
        // Progress is passed straight to the manager with total first, then current.
        manager.updateDownloadProgress(total, current);
    }
}
