/*
 * Network task that asks the server, through groupChat/addUserBySelf, to add the current user to
 * the activity's room.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

class JoinGroupRequest extends RequestTask {
	final JoinGroupConfirmActivity activity;

	JoinGroupRequest(JoinGroupConfirmActivity activity, Activity hostActivity) {
		super(hostActivity);
		this.activity = activity;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        // optionFrom is 1 when fromQrCode is true and 2 otherwise. Joining from a scanned code,
        // for example, sends optionFrom=1 with the room's roomHkId as groupId.
        return HttpRequests.get("groupChat/addUserBySelf",
                new ParamsBuilder()
                        .put("groupId", activity.room.roomHkId)
                        .put("optionFrom", activity.fromQrCode ? 1 : 2)
                        .getParams());
	}
}
