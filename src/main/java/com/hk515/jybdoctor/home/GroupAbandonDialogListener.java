/*
 * Closes PatientGroupingActivity when the abandon-selection dialog from
 * GroupingConfirmClickListener is confirmed; cancelling keeps the user on the screen.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.helper.DialogHelper;

class GroupAbandonDialogListener implements DialogHelper.ChoiceCallback {
	
	final GroupingConfirmClickListener owner;
	
	GroupAbandonDialogListener(GroupingConfirmClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onConfirm(int which) {
		owner.activity.finish();
	}
	
	@Override
	public void onCancel(int which) {}
}
