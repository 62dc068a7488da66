/*
 * Handles the save dialog's answer: confirming shows the loading indicator and saves the current
 * image on a new thread, while cancelling does nothing.
 */
package com.hk515.jybdoctor.common.gallery;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.common.http.HttpUtils;

class SaveConfirmCallback implements DialogHelper.ChoiceCallback {
    final ImagePagerActivity activity;
    SaveConfirmCallback(ImagePagerActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onConfirm(int buttonId) {
        // SaveResultHandler hides this indicator once the task posts its result.
        HttpUtils.showLoading(activity);
        new Thread(new SaveImageTask(SaveConfirmCallback.this)).start();
    }

    @Override
    public void onCancel(int buttonId) {

    }
}
