/*
 * A click opens PatientGroupingActivity's create-group dialog; nothing is reloaded here.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

class GroupingRefreshClickListener implements View.OnClickListener {
	
	final PatientGroupingActivity activity;
	
	GroupingRefreshClickListener(PatientGroupingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCreateGroupDialog();
	}
}
