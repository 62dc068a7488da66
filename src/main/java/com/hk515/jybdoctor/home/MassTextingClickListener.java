/*
 * Opens MassTextingActivity for every patient currently listed in PatientGroupingDetailsActivity,
 * sending them as an Object array.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.home.tools.MassTextingActivity;

import java.io.Serializable;

class MassTextingClickListener implements View.OnClickListener {
	
	final PatientGroupingDetailsActivity activity;
	
	MassTextingClickListener(PatientGroupingDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MassTextingActivity.class);
		// toArray returns Object[], which is Serializable, so the cast selects the Serializable
		// putExtra overload. patients must be non-null.
		intent.putExtra("MassPatients", (Serializable)activity.patients.toArray());
		// CANCEL_ADDPATIENT is set to true for MassTextingActivity to read.
		intent.putExtra("CANCEL_ADDPATIENT", true);
		activity.startActivity(intent);
	}
}
