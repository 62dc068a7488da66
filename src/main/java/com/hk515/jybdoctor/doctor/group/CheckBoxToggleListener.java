/*
 * Click handler that inverts the checked state of the checkbox it was built with, whichever view
 * it is attached to.
 */
package com.hk515.jybdoctor.doctor.group;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {
	final RemoveRoomMembersActivity activity;
	final CheckBox checkBox;

	CheckBoxToggleListener(RemoveRoomMembersActivity removeRoomMembersActivity, CheckBox checkBox) {
		this.activity = removeRoomMembersActivity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		this.checkBox.setChecked(!this.checkBox.isChecked());
	}
}
