/*
 * Reports a tracking event and opens the grouping screen in patient-select mode, waiting for its
 * result.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.common.datareport.DataReportManager;

class PatientGroupingSelectClickListener implements View.OnClickListener {

    final AddPatientActivity activity;

    PatientGroupingSelectClickListener(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DataReportManager.getInstance().reportAction("yk1310B2");
        Intent intent = new Intent(activity, PatientGroupingActivity.class);
        intent.putExtra("PATIENT_SELECT", true);
        // Request code 100 is what AddPatientActivity will get back with the result of the
        // grouping screen.
        activity.startActivityForResult(intent, 100);
    }
}
