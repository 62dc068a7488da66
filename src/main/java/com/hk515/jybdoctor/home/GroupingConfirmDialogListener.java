/*
 * Callback for an edit-mode dialog in PatientGroupingDetailsActivity. Whichever button is pressed,
 * it calls setEditMode with the flag fixed at construction.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.helper.DialogHelper;

class GroupingConfirmDialogListener implements DialogHelper.ChoiceCallback {
	
	final PatientGroupingDetailsActivity activity;
	/**
	 * Passed as both setEditMode arguments, so the button chosen does not change the outcome.
	 */
	final boolean confirm;
	
	GroupingConfirmDialogListener(PatientGroupingDetailsActivity activity, boolean confirm) {
		this.activity = activity;
		this.confirm = confirm;
	}
	
	@Override
	public void onConfirm(int which) {
		activity.setEditMode(confirm, confirm);
	}
	
	@Override
	public void onCancel(int which) {
		activity.setEditMode(confirm, confirm);
	}
}
