/*
 * Toggles the checked state of a tapped group row and redraws the list.
 */
package com.hk515.jybdoctor.home;

import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.GroupingInfo;

class GroupCheckItemClickListener implements AdapterView.OnItemClickListener {
	
	final PatientGroupingActivity activity;
	
	GroupCheckItemClickListener(PatientGroupingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter, so the toggle changes the GroupingInfo the adapter
		// already holds; notifyDataSetChanged then redraws that row with its new state.
		GroupingInfo groupInfo = (GroupingInfo) parent.getAdapter().getItem(position);
		groupInfo.setChecked(!groupInfo.isChecked());
		activity.groupAdapter.notifyDataSetChanged();
	}
}
