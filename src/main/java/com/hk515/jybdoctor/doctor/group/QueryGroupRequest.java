/*
 * Rx request task that sends a GET to groupChat/queryGroup with the given group id and type 0, the
 * same parameters as GroupApi.queryGroupBasic. GroupApi.queryGroupObservable chains it with the
 * mapping steps that parse the reply.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

final class QueryGroupRequest extends RequestTask {

    final String groupId;

    QueryGroupRequest(Activity activity, String groupId) {
        super(activity);
        this.groupId = groupId;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        return HttpRequests.get(
                "groupChat/queryGroup",
                new ParamsBuilder().put("groupId", groupId)
                        .put("type", 0).getParams()
        );
    }
}
