/*
 * Saves the per-times consult setting on each switch change, except the single change that follows
 * canSave being cleared.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.widget.CompoundButton;

class TimesConsultSwitchListener implements
		CompoundButton.OnCheckedChangeListener {
	final TimesConsultActivity activity;

	TimesConsultSwitchListener(TimesConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean check) {
		if (activity.canSave) {
			activity.save();
		}
		// The flag is re-armed after every change, so only one programmatic revert is skipped.
		activity.canSave = true;
	};
}
