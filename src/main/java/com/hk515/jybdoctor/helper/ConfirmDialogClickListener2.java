/*
 * On a click, reports onCancel to the callback if one is present and never reads any text. It then
 * calls DialogHelper.dismissDialogs for the activity in every case, with or without a callback.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.view.View;

final class ConfirmDialogClickListener2 implements View.OnClickListener {
    final DialogHelper.InputCallback listener;
    final Activity activity;

    ConfirmDialogClickListener2(DialogHelper.InputCallback listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
        DialogHelper.dismissDialogs(activity);
    }
}
