/*
 * Rx map step that reads the data object of the welcome response. It stores isWorkingTime and
 * message on the activity, puts assistantAlias and assistantHeadImg into obj1 and obj2, and passes
 * the same response on.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import org.json.JSONObject;
import rx.functions.Func1;

class ParseWelcomeFunc implements Func1<Response, Response> {

    final DoctorAssistantActivity activity;

    ParseWelcomeFunc(DoctorAssistantActivity activity) {
        this.activity = activity;
    }


    @Override
    public Response call(Response response) {
        JSONObject data = response.jsonObject.optJSONObject("data");
        activity.onDuty = data.optBoolean("isWorkingTime");
        // pendingDoctorId is later passed into the conversation and message built by
        // WelcomeMessageFunc.
        activity.pendingDoctorId = data.optString("message");
        response.obj1 = data.optString("assistantAlias");
        response.obj2 = data.optString("assistantHeadImg");
        return response;
    }
}
