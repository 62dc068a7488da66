/*
 * Retry click for the AddPatientHandler's activity. It empties the patient list and shows the
 * loading state before fetching patients again, so the reload starts from an empty list.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;

class RefreshClickListener implements View.OnClickListener {
    final AddPatientHandler wrapper;

    RefreshClickListener(AddPatientHandler wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        wrapper.activity.patientList.clear();
        HttpUtils.showLoadingState(wrapper.activity);
        wrapper.activity.fetchPatients();
    }
}
