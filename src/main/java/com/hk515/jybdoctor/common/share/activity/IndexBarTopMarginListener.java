/*
 * Runs once after the first layout and moves the letter index bar down by the header's measured
 * height.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class IndexBarTopMarginListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final BaseShareDoctorActivity activity;

	IndexBarTopMarginListener(BaseShareDoctorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		// The listener removes itself first, so later layouts do not run it again.
		activity.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.letterView.getLayoutParams();
		// The header height is only known after layout, which is why this runs as a layout
		// listener.
		params.topMargin = activity.headerView.getHeight();
		activity.letterView.setLayoutParams(params);
	}
}
