/*
 * A main-thread handler that applies load results to the share list. what 0 builds the adapter and
 * headers on first load, what 1 refreshes the existing adapter, and 321 only shows the refresh
 * spinner. Every message is then passed on to activity.handleMessage.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

import java.util.Collection;

class ShareDoctorHandler extends Handler
{
	final BaseShareDoctorActivity activity;

	ShareDoctorHandler(BaseShareDoctorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// refresh started
			case 321:
				activity.refreshLayout.setRefreshing(true);
				break;
			// first load
			case 0:
				// 1001 marks a successful request
				if (msg.arg1 == 1001)
				{
					activity.dirty = true;
					// friends is cleared before new entries are added, so a load replaces the list
					// instead of adding to it.
					activity.friends.clear();
					if (msg.obj != null)
					{
						activity.friends.addAll((Collection) msg.obj);
						activity.removeSharedItem();
						activity.startLoadTask();
					}
					// The adapter is built even when msg.obj is null, so an empty result still
					// shows the empty view.
					activity.adapter = activity.new MyAdapter(activity.friends);
					// The headers are added before setAdapter, because older ListView versions
					// reject addHeaderView once an adapter is set.
					activity.listView.addHeaderView(activity.headerView);
					for (View view : activity.headerViews)
					{
						activity.listView.addHeaderView(view);
					}
					activity.listView.setAdapter(activity.adapter);
					if (activity.emptyView != null)
					{
						activity.emptyView.setVisibility(activity.friends.size() > 0 ? View.GONE : View.VISIBLE);
					}
					HttpUtils.hideLoadState(activity);
				}
				else
				{
					HttpUtils.showFailureState(activity, activity.clearClickListener);
				}
				break;
			// refresh
			case 1:
				if (msg.arg1 == 1001)
				{
					activity.dirty = true;
					activity.friends.clear();
					if (msg.obj != null)
					{
						activity.friends.addAll((Collection) msg.obj);
						activity.removeSharedItem();
						// A refresh reuses the adapter created in case 0, so it assumes a first
						// load has already succeeded.
						activity.adapter.notifyDataSetChanged();
						activity.startLoadTask();
					}else{
						ToastUtils.show("没有数据");
						activity.adapter.notifyDataSetChanged();
					}
					if (activity.emptyView != null)
					{
						activity.emptyView.setVisibility(activity.friends.size() > 0 ? View.GONE : View.VISIBLE);
					}
				}
				else
				{
					if (msg.obj != null)
					{
						ToastUtils.show(msg.obj.toString());
					}
				}
				// The spinner stops whether the refresh succeeded or failed.
				activity.refreshLayout.setRefreshing(false);
				break;
		}
		// This is called after the switch for every what value, so the activity also sees messages
		// that are not handled here.
		activity.handleMessage(msg);
	}
}
