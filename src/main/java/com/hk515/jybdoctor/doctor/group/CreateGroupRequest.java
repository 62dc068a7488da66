/*
 * Network task in the group creation stream. It calls groupChat/createGroup with the JSON array of
 * invited doctor ids, the group name read from the activity through the parent mapper, and the
 * current user as owner.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

class CreateGroupRequest extends RequestTask {
	final GroupCreateRequestMapper parent;
	final JSONArray doctorIds;

	CreateGroupRequest(GroupCreateRequestMapper groupCreateRequestMapper, Activity activity, JSONArray doctorIds) {
		super(activity);
		this.parent = groupCreateRequestMapper;
		this.doctorIds = doctorIds;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        // groupType and existIsSendMsg are always sent as 1; doctorIdsList is the array that
        // GroupCreateRequestMapper passed in.
        return HttpRequests.get("groupChat/createGroup",
                new ParamsBuilder()
                        .put("groupChatName", parent.activity.groupName)
                        .put("groupType", 1)
                        .put("existIsSendMsg", 1)
                        .put("ownerId", UserSession.getInstance().getUser().hkId)
                        .put("doctorIdsList", doctorIds)
                        .getParams());
    }
}
