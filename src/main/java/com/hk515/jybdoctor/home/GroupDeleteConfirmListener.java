/*
 * Runs the group deletion once the long-press dialog is confirmed. It records the row position so
 * that PatientGroupingHandler's deletion branch removes the same row.
 */
package com.hk515.jybdoctor.home;

import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.GroupingInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.common.http.HttpUtils;

class GroupDeleteConfirmListener implements DialogHelper.ChoiceCallback {
	
	final GroupItemLongClickListener outer;
	final AdapterView view;
	/**
	 * Adapter position of the long-pressed row, captured when the dialog opened.
	 */
	final int position;
	
	GroupDeleteConfirmListener(GroupItemLongClickListener outer, AdapterView view, int position) {
		this.outer = outer;
		this.view = view;
		this.position = position;
	}
	
	@Override
	public void onConfirm(int which) {
		if(AppUtils.checkNotExperience(outer.activity)){
			HttpUtils.showLoading(outer.activity, "正在删除中...");
			// The group id is looked up from the adapter at confirm time, using the saved
			// position.
			String groupId = ((GroupingInfo) view.getAdapter().getItem(position)).getGroupId();
			outer.activity.deleteGroup(groupId);
			// PatientGroupingHandler removes the entry at selectedIndex from groupings when its
			// 999 message arrives.
			outer.activity.selectedIndex = position;
		}
	}
	
	@Override
	public void onCancel(int which) {}
}
