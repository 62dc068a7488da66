/*
 * Click listener that, on any click, passes the activity captured at construction to
 * DialogHelper.dismissDialogs and ignores the clicked view.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
    final Activity activity;

    ActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        DialogHelper.dismissDialogs(this.activity);
    }
}
