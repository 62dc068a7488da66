/*
 * Request task that issues a GET to doctorUser/getDoctorUserDetail with no parameters and returns
 * the resulting Response.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import java.io.IOException;

import org.json.JSONException;

class DoctorDetailRequest extends RequestTask {
    final DoctorDetailLoader loader;

    DoctorDetailRequest(DoctorDetailLoader loader, Activity activity) {
        super(activity);
        this.loader = loader;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        final String url = "doctorUser/getDoctorUserDetail";
        return HttpRequests.get(url, null);
    }
}
