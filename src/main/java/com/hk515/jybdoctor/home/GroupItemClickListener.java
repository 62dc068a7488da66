/*
 * Opens PatientGroupingDetailsActivity for the tapped group, passing its GroupingInfo in the
 * "GroupInfo" extra.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.GroupingInfo;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final PatientGroupingActivity activity;
	
	GroupItemClickListener(PatientGroupingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The intent is built with the application context but started from the activity, so the
		// launch behaves like any activity-started intent.
		Intent intent = new Intent(activity.getApplicationContext(), PatientGroupingDetailsActivity.class);
		GroupingInfo groupingInfo = (GroupingInfo) parent.getAdapter().getItem(position);
		// For this putExtra call to compile, GroupingInfo must be Serializable or Parcelable.
		intent.putExtra("GroupInfo", groupingInfo);
		activity.startActivity(intent);
	}
}
