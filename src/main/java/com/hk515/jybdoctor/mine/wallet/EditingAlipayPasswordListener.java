/*
 * Receives the password typed into EditingAlipayActivity's dialog. It proceeds only when the
 * activity's validatePassword accepts the text and no check is already in progress. It then closes
 * the dialogs, shows loading, and asks PasswordApi to verify the password, with the reply arriving
 * as message 4097. Cancelling does nothing.
 */
package com.hk515.jybdoctor.mine.wallet;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.mine.set.PasswordApi;

class EditingAlipayPasswordListener implements DialogHelper.InputCallback {
	final EditingAlipayActivity activity;

	EditingAlipayPasswordListener(EditingAlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onResult(Object result) {
		if (activity.validatePassword(result.toString()) && !activity.isChanged) {
			DialogHelper.dismissDialogs(activity.getApplicationContext());
			// isChanged blocks further requests until EditingAlipayHandler clears it after a wrong
			// password.
			activity.isChanged = true;
			HttpUtils.showLoading(activity);
			PasswordApi.validatePassword(activity, activity.handler, 4097, result.toString());
		}
	}
}
