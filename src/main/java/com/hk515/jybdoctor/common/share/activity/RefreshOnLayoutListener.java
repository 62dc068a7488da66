/*
 * Runs once after the refresh layout is first laid out, shows its refreshing state and starts
 * loading state 1.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.view.ViewTreeObserver;

class RefreshOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final BaseShareDoctorActivity activity;

	RefreshOnLayoutListener(BaseShareDoctorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		// The listener is removed first, so the initial refresh is triggered only once.
		activity.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.refreshLayout.setRefreshing(true);
		activity.setLoadingState(1);
	}
}
