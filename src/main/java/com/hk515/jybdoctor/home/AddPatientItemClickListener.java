/*
 * Handles a tap in the add-patient list by either returning the tapped PatientInfo to the calling
 * screen or passing it on to PlusSelectDateActivity, depending on how this activity was launched.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.home.tools.PlusSelectDateActivity;
import com.hk515.jybdoctor.home.tools.VisitComplilePlanActivity;

class AddPatientItemClickListener implements AdapterView.OnItemClickListener {

    final AddPatientActivity activity;

    AddPatientItemClickListener(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the tapped position is the PatientInfo, and both branches send it
        // under the PATIENT_INFO key.
        PatientInfo patientInfo = (PatientInfo) parent.getAdapter().getItem(position);

        // Only a launch extra IMTHEONE equal to 666 takes the return path. A missing extra reads
        // as 0 and falls through to the else branch.
        if (activity.getIntent().getIntExtra("IMTHEONE", 0) == 666) {
            Intent intent = new Intent(activity, VisitComplilePlanActivity.class);
            intent.putExtra("PATIENT_INFO", patientInfo);
            // The extras go back to the starting activity with result code 666, and finish closes
            // this screen so that the result is delivered.
            activity.setResult(666, intent);
            activity.finish();

        } else {
            Intent intent = new Intent(activity, PlusSelectDateActivity.class);
            intent.putExtra(PlusSelectDateActivity.extraSkipChat, false);
            intent.putExtra("PATIENT_INFO", patientInfo);
            activity.startActivity(intent);
        }
    }
}
