/*
 * Receives the dialog password for EditingBankAccountActivity. When the activity's
 * validatePassword accepts it and hasChanged is false, it sets hasChanged, shows loading, and
 * sends the password to PasswordApi with the reply routed to message 4097.
 */
package com.hk515.jybdoctor.mine.wallet;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.mine.set.PasswordApi;

class EditingBankPasswordListener implements DialogHelper.InputCallback {
	final EditingBankAccountActivity activity;

	EditingBankPasswordListener(EditingBankAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onResult(Object result) {
		if (activity.validatePassword(result.toString()) && !activity.hasChanged) {
			// The dialogs stay open here; EditingBankAccountHandler closes them only after a
			// successful check.
			activity.hasChanged = true;
			HttpUtils.showLoading(activity);
			PasswordApi.validatePassword(activity, activity.handler, 4097, result.toString());
		}
	}
}
