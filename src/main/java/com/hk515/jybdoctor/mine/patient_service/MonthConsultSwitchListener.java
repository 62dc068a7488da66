/*
 * Submits the monthly-consult setting on each switch change, except the one change that follows
 * checkedByDefault being set to false.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.widget.CompoundButton;

class MonthConsultSwitchListener implements
		CompoundButton.OnCheckedChangeListener {
	final MonthConsultAcitivity activity;

	MonthConsultSwitchListener(MonthConsultAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.checkedByDefault) {
			activity.submit();
		}
		// The flag is re-armed after every change, so only one programmatic revert is skipped.
		activity.checkedByDefault = true;
	}
}
