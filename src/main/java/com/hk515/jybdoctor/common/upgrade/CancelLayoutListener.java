/*
 * Once the cancel screen has laid out, asks the user whether to cancel the download and hands the
 * answer to CancelUpgradeListener.
 */
package com.hk515.jybdoctor.common.upgrade;

import android.view.ViewTreeObserver;

import com.hk515.jybdoctor.helper.DialogHelper;

class CancelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UpgradeCancelActivity activity;

    CancelLayoutListener(UpgradeCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself first, because global layout fires on every later layout pass and
        // would otherwise show the dialog again.
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        DialogHelper.showConfirmDialog(this.activity, 0, "取消下载吗？", new CancelUpgradeListener(this));
    }
}
