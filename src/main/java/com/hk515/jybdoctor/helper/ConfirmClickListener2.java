/*
 * On a click, reports onCancel rather than onResult, so the typed text is never read. It then
 * calls DialogHelper.dismissDialogs for the activity, whether or not a callback was given.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.view.View;

final class ConfirmClickListener2 implements View.OnClickListener {
    final DialogHelper.InputCallback listener;
    final Activity activity;

    ConfirmClickListener2(DialogHelper.InputCallback listener, Activity activity) {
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
