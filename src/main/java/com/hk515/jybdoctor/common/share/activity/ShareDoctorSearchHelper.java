/*
 * Connects BaseSearchList to the share list: search results replace the adapter's data, and the
 * list is redrawn.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;

import java.util.ArrayList;
import java.util.List;

class ShareDoctorSearchHelper extends BaseSearchList<BaseFriendInfo>
{
	final BaseShareDoctorActivity activity;

	ShareDoctorSearchHelper(BaseShareDoctorActivity activity, Activity hostActivity, EditText input, View iconClear, ListView list, List items, List extraHeaders, List extractors)
	{
		super(hostActivity, input, iconClear, list, items, extraHeaders, extractors);
		this.activity = activity;
	}

	@Override
	public void showResults(List<BaseFriendInfo> searchResult)
	{
		// The cast requires BaseSearchList to pass an ArrayList. Any other List type throws
		// ClassCastException here.
		activity.adapter.data = (ArrayList<BaseFriendInfo>) searchResult;
		activity.adapter.notifyDataSetChanged();

	}
}
