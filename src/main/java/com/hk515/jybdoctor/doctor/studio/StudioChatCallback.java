/*
 * Loads the studio for the chat screen. A success that carries a Studio in obj1 stores it on the
 * activity, posts a top-bar update through the list view, then starts the chat. A success without
 * obj1 and any failure change nothing.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.Studio;

class StudioChatCallback extends ResponseSubscriber
{
	final StudioChatActivity activity;

	StudioChatCallback(StudioChatActivity act)
	{
		activity = act;
	}

	@Override
	public void onSuccess(Response response)
	{
		if (response.obj1 != null)
		{
			Studio room = (Studio) response.obj1;
			activity.room = room;
			// The title update goes through the list view's post, so it runs from that view's UI
			// message queue.
			activity.mListView.post(new StudioChatTitleUpdater(this, room));
			activity.initChat();
		}
	}

	@Override
	public void onFailure(Response response)
	{
	}
}
