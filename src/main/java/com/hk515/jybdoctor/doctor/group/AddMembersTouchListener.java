/*
 * On any touch, if the search input has focus, it loses focus and the soft keyboard is hidden.
 */
package com.hk515.jybdoctor.doctor.group;

import android.view.MotionEvent;
import android.view.View;

import com.hk515.util.KeyboardUtils;

class AddMembersTouchListener implements View.OnTouchListener {
	final AddRoomMembersActivity activity;

	AddMembersTouchListener(AddRoomMembersActivity addRoomMembersActivity) {
		this.activity = addRoomMembersActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (this.activity.searchInput.hasFocus()) {
			this.activity.searchInput.clearFocus();
            KeyboardUtils.hideKeyboard(this.activity);
		}
		// Returning false leaves the touch unconsumed, so the touched view still scrolls and
		// handles clicks normally.
		return false;
	}
}
