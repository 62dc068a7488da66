/*
 * On confirmation it shows the loading indicator and sends the current group's id through
 * HomeRequests.postPatientGroup, whose reply goes to the activity's groupingDetailsHandler.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

class DeleteGroupConfirmListener implements DialogHelper.ChoiceCallback {
	
	final DeleteGroupClickListener owner;
	
	DeleteGroupConfirmListener(DeleteGroupClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onConfirm(int which) {
		// The loading stays up until groupingDetailsHandler receives the result.
		HttpUtils.showLoading(owner.activity);
		HomeRequests.postPatientGroup(owner.activity, 
				owner.activity.groupingDetailsHandler,owner.activity.groupingInfo.getGroupId());
	}
	
	/**
	 * Cancelling leaves the group and the screen untouched.
	 */
	@Override
	public void onCancel(int which) {}
}
