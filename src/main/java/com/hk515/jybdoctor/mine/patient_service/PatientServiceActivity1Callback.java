/*
 * Choice callback for a DialogHelper dialog on PatientServiceActivity1. It keeps the activity
 * reference, and neither onConfirm nor onCancel acts on the chosen index.
 */
package com.hk515.jybdoctor.mine.patient_service;

import com.hk515.jybdoctor.helper.DialogHelper.ChoiceCallback;

class PatientServiceActivity1Callback implements ChoiceCallback {
	final PatientServiceActivity1 activity;

	PatientServiceActivity1Callback(
			PatientServiceActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int which) {

	}

	@Override
	public void onCancel(int which) {

	}
}
