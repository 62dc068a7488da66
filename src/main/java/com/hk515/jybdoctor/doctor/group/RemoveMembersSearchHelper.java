/*
 * BaseSearchList subclass for the remove-members screen that hands each list of search results to
 * the activity's adapter.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.helper.BaseSearchList;

import java.util.List;

class RemoveMembersSearchHelper extends BaseSearchList {
	final RemoveRoomMembersActivity activity;

	RemoveMembersSearchHelper(RemoveRoomMembersActivity removeRoomMembersActivity, Activity hostActivity, EditText searchInput, View clearView, ListView listView, List items, List extraHeaders, List extractors) {
		super(hostActivity, searchInput, clearView, listView, items, extraHeaders, extractors);
		this.activity = removeRoomMembersActivity;
	}

	@Override
	public void showResults(List list) {
		((ListBaseAdapter) this.activity.adapter).setData(list);
		// setData goes through a ListBaseAdapter cast; this notify then makes the ListView redraw
		// with the filtered items.
		this.activity.adapter.notifyDataSetChanged();
    }
}
