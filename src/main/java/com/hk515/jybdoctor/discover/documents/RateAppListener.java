/*
 * Dialog callback for DocumentActivity: confirming launches another installed app by its package
 * name, and cancelling does nothing.
 */
package com.hk515.jybdoctor.discover.documents;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.AppUtils;

class RateAppListener implements DialogHelper.ChoiceCallback {
	final DocumentActivity activity;

	RateAppListener(DocumentActivity docAct) {
		this.activity = docAct;
	}

	@Override
	public void onConfirm(int choice) {
		// This is the util AppUtils, not the helper class of the same name used elsewhere in this
		// package.
		AppUtils.launchApp("com.hk515.cnbook");
	}

	@Override
	public void onCancel(int choice) {

	}
}
