/*
 * Submits the trimmed text of the shared DialogHelper.editText as a new group name through
 * PatientGroupingActivity.createGroup, just as AddGroupConfirmListener does.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

class GroupNameSubmitListener implements View.OnClickListener {
	
	final PatientGroupingActivity activity;
	
	GroupNameSubmitListener(PatientGroupingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing is read or sent when checkNotExperience fails.
		if (AppUtils.checkNotExperience(activity)) {
			activity.createGroup(DialogHelper.editText.getText().toString().trim());
		}
	}
}
