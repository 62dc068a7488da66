/*
 * Dialog callback for the IM account-error notice: confirming and cancelling both call
 * logoutAndOpenLogin with the captured activity, so the notice cannot be dismissed without logging
 * out.
 */
package com.hk515.jybdoctor.common.im.receiver;

import android.app.Activity;

import com.hk515.jybdoctor.helper.DialogHelper;

class ReLoginCallback implements DialogHelper.ChoiceCallback {
    final ImLoginStatusChangeReceiver receiver;

    final Activity activity;

    ReLoginCallback(ImLoginStatusChangeReceiver receiver, Activity activity) {
        this.receiver = receiver;
        this.activity = activity;
    }

    @Override
    public void onConfirm(int id) {
        receiver.logoutAndOpenLogin(activity);
    }

    @Override
    public void onCancel(int id) {
        receiver.logoutAndOpenLogin(activity);
    }
}
