/*
 * Touch listener that ends selection mode on the create-group screen. While selecting, any event
 * other than MOVE or UP, such as DOWN, turns the mode off and is consumed; every other touch
 * passes through unconsumed.
 */
package com.hk515.jybdoctor.doctor.group;

import android.view.MotionEvent;
import android.view.View;

class CreateGroupTouchListener implements View.OnTouchListener {
	final CreateDoctorChatGroupActivity activity;

	CreateGroupTouchListener(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (this.activity.selectionMode &&
				motionEvent.getAction() != MotionEvent.ACTION_MOVE &&
				motionEvent.getAction() != MotionEvent.ACTION_UP) {

			this.activity.setSelectionMode(false);
			return true;
		}
		return false;
	}
}
