/*
 * Request task that asks the server to remove a doctor from the current user's friends with a GET
 * on doctorUser/doctorDeleteDoctor, sending the session user's hkId as sender and the page's
 * doctorId as receiver.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.app.Activity;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

class DoctorPageDeleteDoctorRequest extends RequestTask {
  final DoctorPageDeleteDoctorListener parent;

  DoctorPageDeleteDoctorRequest(DoctorPageDeleteDoctorListener parent, Activity activity) {
    super(activity);
    this.parent = parent;
  }

  @Override
  public Response doRequest() throws IOException, JSONException {
    // Needs a logged-in session when the request runs, since hkId is read straight from getUser().
    return HttpRequests.get("doctorUser/doctorDeleteDoctor", new ParamsBuilder().put("sendDoctorId", UserSession.getInstance().getUser().hkId).put("receiveDoctorId", this.parent.activity.doctorId).getParams());
  }
}
