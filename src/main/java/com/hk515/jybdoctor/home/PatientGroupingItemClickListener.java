/*
 * Handles taps on the grouping details list: when editMode is true, a tap opens that patient's
 * details; when it is false, the tap toggles the patient's checked state.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.PatientInfo;

class PatientGroupingItemClickListener implements AdapterView.OnItemClickListener {

    final PatientGroupingDetailsActivity activity;

    PatientGroupingItemClickListener(PatientGroupingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        PatientInfo patientInfo = (PatientInfo) adapterView.getAdapter().getItem(position);
        if (patientInfo != null) {
            // ExitEditModeClickListener sets editMode to false, so after that button is used, taps
            // select patients.
            if (activity.editMode) {
                Intent intent = new Intent(activity, PatientDetailsActivity.class);
                // The patient's hkId is sent under PATIENT_ID.
                intent.putExtra("PATIENT_ID", patientInfo.hkId);
                activity.startActivity(intent);
            } else {
                patientInfo.setIsChecked(!patientInfo.isChecked());
                // The checked flag lives on the PatientInfo object, so the adapter is only told to
                // redraw.
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
