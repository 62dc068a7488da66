/*
 * Runs once after the first layout pass and sets the letter index view's top margin to the search
 * header's measured height, so the index starts below the header.
 */
package com.hk515.jybdoctor.doctor.group;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class AddMembersLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AddRoomMembersActivity activity;

	AddMembersLayoutListener(AddRoomMembersActivity addRoomMembersActivity) {
		this.activity = addRoomMembersActivity;
	}

	@Override
	public void onGlobalLayout() {
		// Unregistering first makes this a one-shot listener; without it, every later layout pass
		// would reapply the margin.
		this.activity.searchHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.activity.letterView.getLayoutParams();
		params.topMargin = this.activity.searchHeader.getHeight();
		this.activity.letterView.setLayoutParams(params);
	}
}
