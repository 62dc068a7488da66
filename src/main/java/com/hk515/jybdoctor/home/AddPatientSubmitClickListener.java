/*
 * Passes clicks on the submit button to the add-patient screen's confirmExit.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

class AddPatientSubmitClickListener implements View.OnClickListener {

    final AddPatientActivity activity;

    AddPatientSubmitClickListener(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
