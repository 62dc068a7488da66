/*
 * Closes the time dialog without setting skipFlag or copying any choice into the date and time
 * text views.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final PlusSelectDateActivity activity;

    DismissDialogListener(PlusSelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.timeDialog.dismiss();
    }
}
