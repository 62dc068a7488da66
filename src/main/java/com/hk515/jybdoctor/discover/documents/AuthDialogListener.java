/*
 * Dialog callback created by DocumentItemClickListener: confirming starts the doctor
 * authentication screen from the list activity, and cancelling does nothing.
 */
package com.hk515.jybdoctor.discover.documents;

import android.content.Intent;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.mine.personal_data.DoctorAuthenticateActivity;

class AuthDialogListener implements DialogHelper.ChoiceCallback {
	final DocumentItemClickListener parentListener;

	AuthDialogListener(DocumentItemClickListener documentItemClickListener) {
		this.parentListener = documentItemClickListener;
	}


	@Override
	public void onConfirm(int choice) {
		// Reaches the activity through the parent listener instead of holding its own reference.
		Intent intent = new Intent(parentListener.activity, DoctorAuthenticateActivity.class);
		parentListener.activity.startActivity(intent);
	}

	@Override
	public void onCancel(int choice) {
	}
}
