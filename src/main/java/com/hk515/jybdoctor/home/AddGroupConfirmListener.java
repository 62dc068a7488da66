/*
 * Handles the confirm button of the add-group dialog: it reads the shared DialogHelper.editText,
 * trims it and passes it to PatientGroupingActivity.createGroup.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

class AddGroupConfirmListener implements View.OnClickListener {
	
	final AddGroupClickListener owner;
	
	AddGroupConfirmListener(AddGroupClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// The name is read and sent only when checkNotExperience passes; otherwise nothing is
		// created.
		if (AppUtils.checkNotExperience(owner.activity)) {
			owner.activity.createGroup(DialogHelper.editText.getText().toString().trim());
		}
	}
}
