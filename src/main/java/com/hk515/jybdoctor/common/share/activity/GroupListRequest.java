/*
 * Requests the user's chat groups and working groups in a single GET with no parameters.
 * GroupListMapper parses the result.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import java.io.IOException;

import org.json.JSONException;

class GroupListRequest extends RequestTask
{
	final ShareDoctorOrChatRoomActivity activity;

	GroupListRequest(ShareDoctorOrChatRoomActivity activity, Activity mainActivity)
	{
		super(mainActivity);
		this.activity = activity;
	}

	@Override
	public Response doRequest() throws IOException, JSONException
	{
		// The parameters are null because the endpoint takes none here.
		return HttpRequests.get("groupChat/queryGroupChatAndWorkingGroup", null);
	}
}
