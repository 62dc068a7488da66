/*
 * Closes the mass-texting screen on click, except while cancelAddPatient is true, when the click
 * does nothing.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MassTextingActivity activity;

    FinishClickListener (MassTextingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.cancelAddPatient) {
            activity.finish();
        }
    }
}
