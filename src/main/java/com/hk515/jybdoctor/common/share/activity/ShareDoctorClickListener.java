/*
 * Handles the share screen's buttons: the delete icon empties the search box, and the refresh
 * button sets loading state 0.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.view.View;

import com.hk515.jybdoctor.R;

class ShareDoctorClickListener implements View.OnClickListener
{
	final BaseShareDoctorActivity activity;

	ShareDoctorClickListener(BaseShareDoctorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Clicks from any other view id fall through and do nothing.
		switch (v.getId())
		{
			case R.id.icon_delete:
				activity.searchInput.setText("");
				break;
			case R.id.btn_refresh:
				activity.setLoadingState(0);
				break;
		}
	}
}
