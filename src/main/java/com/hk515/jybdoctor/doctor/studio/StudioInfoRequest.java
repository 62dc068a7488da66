/*
 * Fetches one studio's details with an HTTP GET to "workingGroup/getWorkingGroupInfo", sending the
 * id given at construction as the "workingGroupId" parameter.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

final class StudioInfoRequest extends RequestTask {
    final String workingGroupId;

    StudioInfoRequest(Activity activity, String workingGroupId) {
        super(activity);
        this.workingGroupId = workingGroupId;
    }

    /**
     * IOException and JSONException are checked exceptions declared here, so network and parsing
     * failures go up to whatever calls doRequest.
     */
    @Override
    public Response doRequest() throws IOException, JSONException {
        return HttpRequests.get("workingGroup/getWorkingGroupInfo",
                new ParamsBuilder().put("workingGroupId", this.workingGroupId).getParams());
    }
}
