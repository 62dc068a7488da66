/*
 * Opens the details of the registration's patient, using the patient user id from the loaded
 * registration info.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

class ViewRegistrationPatientClickListener implements View.OnClickListener {

    final RegistrationDetailsActivity activity;

    ViewRegistrationPatientClickListener(RegistrationDetailsActivity activity) {

        this.activity = activity;
    }

    /***
     * 跳转到患者详细页面
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, PatientDetailsActivity.class);
        // This needs info to be loaded already; it is set when the details result arrives.
        intent.putExtra("PATIENT_ID", activity.info.getPatientUserId());
        activity.startActivity(intent);
    }
}
