/*
 * On a click, clears DialogHelper.selectedDate to 0 so that the pick is thrown away, then calls
 * DialogHelper.dismissDialogs.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.view.View;

final class ResetOnClickListener implements View.OnClickListener {
    final Activity activity;

    ResetOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.selectedDate = 0;
        DialogHelper.dismissDialogs(activity);
    }
}
