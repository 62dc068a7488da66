/*
 * Opens the text-entry dialog for naming a new patient group. Its confirm button runs an
 * AddGroupConfirmListener, which hands the typed name to this activity.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.helper.DialogHelper;

class AddGroupClickListener implements View.OnClickListener {
	
	final PatientGroupingActivity activity;
	
	AddGroupClickListener(PatientGroupingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// No cancel listener is passed, so dismissing the dialog does nothing further.
		DialogHelper.showEditDialog(activity, "添加分组", 
				"请为新分组输入名称", 10, "确定", new AddGroupConfirmListener(this), null);
	}
}
