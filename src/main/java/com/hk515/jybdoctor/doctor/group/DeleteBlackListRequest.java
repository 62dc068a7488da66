/*
 * Request task that removes one entry from a group blacklist by calling groupChat/deleteBlackList.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

class DeleteBlackListRequest extends RequestTask {
    final GroupBlackListActivity activity;
    final DoctorInfo info;
    DeleteBlackListRequest(GroupBlackListActivity activity, Activity context, DoctorInfo info) {
        super(context);
        this.activity = activity;
        this.info = info;
    }
    @Override
    public Response doRequest() throws IOException, JSONException {
        // Sends a GET carrying only blackGroupListId, so info must hold that id. IO and JSON
        // errors propagate to RequestTask's caller.
        return HttpRequests.get("groupChat/deleteBlackList", new ParamsBuilder().put("blackGroupListId", info.getBlackGroupListId()).getParams());
    }
}
