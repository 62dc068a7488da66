/*
 * Asks for confirmation before the group shown in PatientGroupingDetailsActivity is removed;
 * confirming runs DeleteGroupConfirmListener.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.helper.DialogHelper;

class DeleteGroupClickListener implements View.OnClickListener {
	
	final PatientGroupingDetailsActivity activity;
	
	DeleteGroupClickListener(PatientGroupingDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		DialogHelper.showConfirmDialog(activity, 0, "是否确定删除此分组?", new DeleteGroupConfirmListener(this));
	}
}
