/*
 * Debounced click listener bound for PatientServiceActivity1. It routes each accepted click to the
 * activity's onClick, which tells the views apart, and drops rapid repeat taps.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PatientServiceClickListener3 extends DebouncingOnClickListener {
	final PatientServiceActivity1$$ViewBinder binder;
	final PatientServiceActivity1 activity;

	PatientServiceClickListener3(
			PatientServiceActivity1$$ViewBinder binder,
			PatientServiceActivity1 activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View v) {
		activity.onClick(v);
	}
}
