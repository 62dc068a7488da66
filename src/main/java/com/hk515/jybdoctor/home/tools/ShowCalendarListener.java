/*
 * Opens the time dialog, creating it through showTimeDialog on the first click and reusing the
 * same dialog afterwards.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

class ShowCalendarListener implements View.OnClickListener {
    final PlusSelectDateActivity activity;

    ShowCalendarListener(PlusSelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The show call below depends on showTimeDialog having set timeDialog.
        if (activity.timeDialog == null) {
            activity.showTimeDialog();
        }
        activity.timeDialog.show();
    }
}
