/*
 * Fetches the current doctor's friend list by GET, with the user's hkId sent as doctorId. The main
 * activity goes to RequestTask, and the share screen is only held as a field.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

class DoctorFriendListRequest extends RequestTask
{
	final ShareDoctorOrChatRoomActivity activity;
	final User user;

	DoctorFriendListRequest(ShareDoctorOrChatRoomActivity activity, Activity mainActivity, User user)
	{
		super(mainActivity);
		this.activity = activity;
		this.user = user;
	}

	@Override
	public Response doRequest() throws IOException, JSONException
	{
		// user must be non-null, because its hkId is read before the request is built.
		return HttpRequests.get("doctorUser/doctorFriendList",
				new ParamsBuilder().put("doctorId", user.hkId).getParams());
	}
}
