/*
 * Opens the add-patient screen in plus-select mode and asks it to load the patient list itself.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

class TodayRegistrationAddPatientClickListener implements View.OnClickListener {

    final TodayRegistrationActivity activity;

    TodayRegistrationAddPatientClickListener(TodayRegistrationActivity activity) {
        this.activity = activity;
    }

    /***
     * 转发患者新增
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddPatientActivity.class);
        intent.putExtra("IS_PLUS_SELECT", true);
        intent.putExtra("NEED_REQUEST_PATIENT_LIST", true);
        // This uses startActivity, not startActivityForResult, so no result comes back to this
        // screen.
        activity.startActivity(intent);
    }
}
