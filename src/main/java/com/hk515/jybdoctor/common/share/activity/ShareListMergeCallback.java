/*
 * Waits for both merged requests, then posts a single result to the handler. The payload is the
 * friends list with the chat-group and working-group entries added after it.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.RxHttpMerge;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

class ShareListMergeCallback extends RxHttpMerge
{
	final ShareDoctorOrChatRoomActivity activity;
	final Handler handler;
	final int what;
	final List friends;
	final List chatGroups;
	final List workingGroups;

	ShareListMergeCallback(ShareDoctorOrChatRoomActivity activity, CompositeSubscription uiThread, Observable obA, Observable obB, Handler handler, int what, List friends, List chatGroups, List workingGroups)
	{
		super(uiThread, obA, obB);
		this.activity = activity;
		this.handler = handler;
		this.what = what;
		this.friends = friends;
		this.chatGroups = chatGroups;
		this.workingGroups = workingGroups;
	}

	@Override
	public void onResponse(Response response)
	{
		// statuses[0] and statuses[1] belong to obA and obB; while either request is still
		// running, nothing is posted.
		if (Status.DOING == statuses[0] || Status.DOING == statuses[1])
		{
			return;
		}
		else if (Status.FAILED == statuses[0] && Status.FAILED == statuses[1])
		{
			HttpUtils.sendDelayedMessage(handler, what, false, null, 0);
			return;
		}
		// Group entries are added after the friends, so the combined list keeps that order.
		friends.addAll(chatGroups);
		friends.addAll(workingGroups);
		HttpUtils.sendDelayedMessage(handler, what, true, friends, 0);
	}
}
