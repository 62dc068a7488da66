/*
 * Request task that fetches one page of consultation chat history for the activity's order, 20
 * messages long, starting at the caller's startIndex.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

class HistoryDetailRequest extends RequestTask {
    final int startIndex;
    final ChatRecordActivity activity;
    HistoryDetailRequest(ChatRecordActivity activity, Activity requestActivity, int startIndex){
        super(requestActivity);
        this.activity = activity;
        this.startIndex = startIndex;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        // The order code is read from activity.order when the request runs, not when the task is
        // built, so the order must be set before the task executes.
        return HttpRequests.get("doctorUser/getConsultHistoryDetailList", new ParamsBuilder().put("orderCode", activity.order.orderId)
                .put("startIndex", startIndex)
                .put("pageSize", 20).getParams());
    }
}
