/*
 * On the recent-conversations screen, a touch takes focus away from the search box and hides the
 * keyboard.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.view.MotionEvent;
import android.view.View;

import com.hk515.util.KeyboardUtils;

class RecentlyTouchClearFocusListener implements View.OnTouchListener
{
	final ShareRecentlyDoctorActivity activity;

	RecentlyTouchClearFocusListener(ShareRecentlyDoctorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (activity.searchInput.hasFocus())
		{
			activity.searchInput.clearFocus();
			KeyboardUtils.hideKeyboard(activity);
		}
		// Returning false lets the list go on handling the touch as usual.
		return false;
	}
}
