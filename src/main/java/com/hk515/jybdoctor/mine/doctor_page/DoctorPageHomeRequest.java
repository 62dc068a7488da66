/*
 * Request task that fetches the doctor home page with a GET on doctorHomePage/getDoctorHomePage,
 * passing the activity's doctorId as doctorUserId.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

class DoctorPageHomeRequest extends RequestTask {
  final DoctorPageActivity activity;

  DoctorPageHomeRequest(DoctorPageActivity activity, Activity hostActivity) {
    super(hostActivity);
    this.activity = activity;
  }

  @Override
  public Response doRequest() throws IOException, JSONException {
    // The doctorId is read when the request runs, not when the task is built.
    return HttpRequests.get("doctorHomePage/getDoctorHomePage", new ParamsBuilder().put("doctorUserId", this.activity.doctorId).getParams());
  }
}
