/*
 * Refresh callback registered with HomeInfoManager for PatientValidateActivity. Its success and
 * failure methods do nothing.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.common.HomeInfoManager;

class PatientValidateListener implements HomeInfoManager.RefreshListener {
	final PatientValidateActivity activity;

	PatientValidateListener(PatientValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onFailure() {

	}
}
