/*
 * Dialog choice callback that, on confirm, asks the held SettingActivity to clear its cache;
 * cancelling does nothing and the request id is ignored.
 */
package com.hk515.jybdoctor.mine.set;

import com.hk515.jybdoctor.helper.DialogHelper;

class ClearCacheListener implements DialogHelper.ChoiceCallback {
    final SettingActivity activity;

    ClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int requestId) {
        this.activity.clearCache();
    }

    @Override
    public void onCancel(int requestId) {
    }
}
