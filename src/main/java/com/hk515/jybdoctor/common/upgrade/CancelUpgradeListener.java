/*
 * Handles the answer to the cancel-download question. Confirming stops the manager's current
 * download, and both answers finish the activity that showed the dialog.
 */
package com.hk515.jybdoctor.common.upgrade;

import com.hk515.jybdoctor.helper.DialogHelper;

class CancelUpgradeListener implements DialogHelper.ChoiceCallback {
    final CancelLayoutListener cl;

    CancelUpgradeListener(CancelLayoutListener cancelLayoutListener) {
        this.cl = cancelLayoutListener;
    }

    @Override
    public void onConfirm(int i) {
        UpgradeManager.getInstance().cancelDownloadingApk();
        this.cl.activity.finish();
    }

    @Override
    public void onCancel(int i) {
        this.cl.activity.finish();
    }
}
