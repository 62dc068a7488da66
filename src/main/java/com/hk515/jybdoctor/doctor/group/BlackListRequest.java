/*
 * Rx request task that sends a GET to groupChat/blackList for the group whose id is held by the
 * GroupBlackListActivity.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

class BlackListRequest extends RequestTask {

    final GroupBlackListActivity activity;

    /**
     * The first argument supplies groupId; the second is what RequestTask receives.
     */
    BlackListRequest(GroupBlackListActivity activity, Activity act) {
        super(act);
        this.activity = activity;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        // groupId is read when doRequest runs, not at construction, so it reflects the activity's
        // value at that moment.
        return HttpRequests.get("groupChat/blackList", new ParamsBuilder()
                .put("groupId", activity.groupId)
                .getParams());
    }
}
