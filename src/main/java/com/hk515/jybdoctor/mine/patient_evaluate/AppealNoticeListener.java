/*
 * Callback for the already-appealed dialog on the detail screen; both confirm and cancel leave
 * everything as it is.
 */
package com.hk515.jybdoctor.mine.patient_evaluate;

import com.hk515.jybdoctor.helper.DialogHelper;

class AppealNoticeListener implements DialogHelper.ChoiceCallback {
	final EvaluateDetailActivity	activity;

	AppealNoticeListener(EvaluateDetailActivity evaluateDetailActivity) {
		this.activity = evaluateDetailActivity;
	}

	@Override
	public void onConfirm(int mode) {
	}

	@Override
	public void onCancel(int mode) {
	}
}
