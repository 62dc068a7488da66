/*
 * Starts AddPatientActivity for a result so patients can be added to the group shown in
 * PatientGroupingDetailsActivity. It passes the group id, a grouping flag and the ids of patients
 * already listed, which the receiver is to exclude.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.entity.PatientInfo;

import java.util.ArrayList;

class AddGroupPatientClickListener implements View.OnClickListener {
	
	final PatientGroupingDetailsActivity activity;
	
	AddGroupPatientClickListener(PatientGroupingDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ArrayList<String> patientIds = new ArrayList<String>();
		// A null or empty patient list leaves patientIds empty.
		if (activity.patients != null && activity.patients.size() > 0) {
			for (PatientInfo info : activity.patients) {
				patientIds.add(info.hkId);
			}
		}
		
		Intent intent  = new Intent(activity, AddPatientActivity.class);
		intent.putExtra("GROUP_ID", activity.groupingInfo.getGroupId());
		intent.putExtra("Is_GROUPING_ADD_PATIENT",true);
		// The extra is left out rather than sent empty, so the receiver sees no EXCLUDE_PATIENT_ID
		// at all when the group has no patients.
		if (patientIds.size() > 0) {
			intent.putExtra("EXCLUDE_PATIENT_ID", patientIds);
		}
		// The result comes back to the activity's onActivityResult with request code 100.
		activity.startActivityForResult(intent, 100);
	}
}
