/*
 * Click listener that makes PatientServiceActivity1 load its settings again, whichever view was
 * clicked.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.view.View;

class PatientServiceActivity1ClickListener implements View.OnClickListener {
	final PatientServiceActivity1 activity;

	PatientServiceActivity1ClickListener(
			PatientServiceActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadSettings();
	}
}
