/*
 * Request task whose doRequest sends a GET to common/welcomeMessage with no parameters. The host
 * activity goes to the RequestTask base, and the assistant activity is kept in a field.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import java.io.IOException;

import org.json.JSONException;

class WelcomeRequest extends RequestTask {

    final DoctorAssistantActivity activity;

    WelcomeRequest(DoctorAssistantActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        return HttpRequests.get("common/welcomeMessage", null);
    }
}
