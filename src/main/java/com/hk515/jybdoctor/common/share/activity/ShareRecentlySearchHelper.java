/*
 * Connects BaseSearchList to the recent-conversations list: each search result becomes the
 * adapter's data, and the list is redrawn.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.helper.BaseSearchList;

import java.util.List;

class ShareRecentlySearchHelper extends BaseSearchList<Conversation>
{
	final ShareRecentlyDoctorActivity activity;

	ShareRecentlySearchHelper(ShareRecentlyDoctorActivity activity, Activity hostActivity, EditText input, View iconClear, ListView list, List items, List extraHeaders, List extractors)
	{
		super(hostActivity, input, iconClear, list, items, extraHeaders, extractors);
		this.activity = activity;
	}

	@Override
	public void showResults(List<Conversation> searchResult)
	{
		// The result list is assigned directly as the adapter's data, without a cast.
		activity.adapter.data = searchResult;
		activity.adapter.notifyDataSetChanged();
	}
}
