/*
 * On a dialog cancel, clears DialogHelper.selectedDate to 0 so an unconfirmed pick does not carry
 * over to the next dialog, then calls dismissDialogs.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.content.DialogInterface;

final class ResetOnCancelListener implements DialogInterface.OnCancelListener {
    final Activity activity;

    ResetOnCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DialogHelper.selectedDate = 0;
        DialogHelper.dismissDialogs(activity);
    }
}
