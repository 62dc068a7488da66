/*
 * Dialog callback for the appeal screen: confirming the notice dialog starts the appeal
 * submission, and cancelling does nothing.
 */
package com.hk515.jybdoctor.mine.patient_evaluate;

import com.hk515.jybdoctor.helper.DialogHelper;

class AppealConfirmListener implements DialogHelper.ChoiceCallback {
	final EvaluateAppealActivity	activity;

	AppealConfirmListener(EvaluateAppealActivity evaluateAppealActivity) {
		this.activity = evaluateAppealActivity;
	}

	@Override
	public void onConfirm(int mode) {
		activity.submitAppeal();
	}

	@Override
	public void onCancel(int mode) {
	}
}
