package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.helper.BaseSearchList;

import java.util.List;

/**
 * Search list for the remove screen; each filter result replaces the adapter data.
 */
class RemoveMembersSearchHelper extends BaseSearchList {
	final RemoveRoomMembersActivity activity;

	RemoveMembersSearchHelper(RemoveRoomMembersActivity removeRoomMembersActivity, Activity activity1, EditText editText, View view, ListView listView, List list, List list2, List list3) {
		super(activity1, editText, view, listView, list, list2, list3);
		this.activity = removeRoomMembersActivity;
	}

	@Override
	public void showResults(List list) {
		((ListBaseAdapter) this.activity.adapter).setData(list);
		this.activity.adapter.notifyDataSetChanged();
    }
}
