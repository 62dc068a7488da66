/*
 * Reacts to a cancelled dialog, for example by back press or an outside touch, by first calling
 * the input callback's onCancel when a callback was given. It then calls
 * DialogHelper.dismissDialogs for the activity, and that call happens even when the callback is
 * null.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final DialogHelper.InputCallback listener;
    final Activity activity;

    CancelDialogListener(DialogHelper.InputCallback listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
        DialogHelper.dismissDialogs(activity);
    }
}
