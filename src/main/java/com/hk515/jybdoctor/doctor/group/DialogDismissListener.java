/*
 * Click handler that only closes the given AlertDialogBuilder dialog, so choosing it leaves the
 * members and the screen unchanged.
 */
package com.hk515.jybdoctor.doctor.group;

import android.view.View;

import com.hk515.jybdoctor.views.AlertDialogBuilder;

class DialogDismissListener implements View.OnClickListener {
	final RemoveRoomMembersActivity activity;
	final AlertDialogBuilder dialog;

	DialogDismissListener(RemoveRoomMembersActivity removeRoomMembersActivity, AlertDialogBuilder dialog) {
		this.activity = removeRoomMembersActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
