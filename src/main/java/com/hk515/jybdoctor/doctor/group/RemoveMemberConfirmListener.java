/*
 * Confirm handler for removing one doctor from a room. It closes the dialog, shows loading and
 * starts GroupApi.deleteUser with the checkbox state and the doctor, then reports a
 * DataReportManager action when the box is checked.
 */
package com.hk515.jybdoctor.doctor.group;

import android.view.View;
import android.widget.CheckBox;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.views.AlertDialogBuilder;

class RemoveMemberConfirmListener implements View.OnClickListener {
	final RemoveRoomMembersActivity activity;
	final AlertDialogBuilder dialog;
	final DoctorInfo doctor;
	final CheckBox checkBox;

	RemoveMemberConfirmListener(RemoveRoomMembersActivity removeRoomMembersActivity, AlertDialogBuilder dialog, DoctorInfo doctorInfo, CheckBox checkBox) {
		this.activity = removeRoomMembersActivity;
		this.dialog = dialog;
		this.doctor = doctorInfo;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		// Dismissing first leaves the loading dialog as the only dialog on screen while the
		// request runs.
		this.dialog.dismiss();
		HttpUtils.showLoading(this.activity);
		// The result comes back on listHandler under code 186.
		GroupApi.deleteUser(this.activity, this.activity.listHandler, 186, this.activity.roomHkId, this.doctor.hkId, this.checkBox.isChecked(), this.doctor);
		if (this.checkBox.isChecked()) {
			DataReportManager.getInstance().reportAction("yk6003B1");
		}
	}
}
