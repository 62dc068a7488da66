/*
 * Checked-change listener bound for PatientServiceActivity1. It passes the button and its new
 * state to the activity's onCheck, which therefore also runs for programmatic setChecked changes.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.widget.CompoundButton;

class PatientServiceSwitchListener implements
		CompoundButton.OnCheckedChangeListener {
	final PatientServiceActivity1$$ViewBinder binder;
	final PatientServiceActivity1 activity;

	PatientServiceSwitchListener(
			PatientServiceActivity1$$ViewBinder binder,
			PatientServiceActivity1 activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.onCheck(buttonView, isChecked);
	}
}
