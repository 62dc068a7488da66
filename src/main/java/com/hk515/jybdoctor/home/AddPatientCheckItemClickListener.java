/*
 * Flips the checked state of the tapped patient row and redraws the list so the row shows its new
 * state.
 */
package com.hk515.jybdoctor.home;

import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.PatientInfo;

class AddPatientCheckItemClickListener implements AdapterView.OnItemClickListener {

    final AddPatientActivity activity;

    AddPatientCheckItemClickListener(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The AdapterView's own adapter is used, so the callback position maps straight to the
        // row's item.
        PatientInfo patientInfo = (PatientInfo) adapterView.getAdapter().getItem(i);
        patientInfo.setIsChecked(!patientInfo.isChecked());
        // The change lives in the PatientInfo object, so the adapter must be told to redraw.
        activity.adapter.notifyDataSetChanged();
    }
}
