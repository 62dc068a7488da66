/*
 * Request task that sends the chosen expertise tags to doctorUser/updateExpertiseTag as a GET,
 * with the page's doctorId as userId and the tags wrapped in a JSONArray.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class DoctorPageExpertiseSaveRequest extends RequestTask {
  final DoctorPageActivity activity;
  /**
   * The save callback adopts its own list on success; giving it this same list keeps the screen in
   * line with what was sent.
   */
  final ArrayList list;

  DoctorPageExpertiseSaveRequest(DoctorPageActivity activity, Activity hostActivity, ArrayList list) {
    super(hostActivity);
    this.activity = activity;
    this.list = list;
  }

  @Override
  public Response doRequest() throws IOException, JSONException {
    return HttpRequests.get("doctorUser/updateExpertiseTag", new ParamsBuilder().put("userId", this.activity.doctorId).put("expertiseTag", new JSONArray(this.list)).getParams());
  }
}
