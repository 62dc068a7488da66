/*
 * Request task that sends an edited self-introduction to doctorUser/updateUserDescribe as a GET,
 * with the page's doctorId as userId and the text captured at construction as userDescribe.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

class DoctorPageDescribeSaveRequest extends RequestTask {
  final DoctorPageActivity activity;
  /**
   * The matching save callback takes its own text; passing it the same string keeps the screen
   * equal to what was sent.
   */
  final String text;

  DoctorPageDescribeSaveRequest(DoctorPageActivity activity, Activity hostActivity, String text) {
    super(hostActivity);
    this.activity = activity;
    this.text = text;
  }

  @Override
  public Response doRequest() throws IOException, JSONException {
    return HttpRequests.get("doctorUser/updateUserDescribe", new ParamsBuilder().put("userId", this.activity.doctorId).put("userDescribe", this.text).getParams());
  }
}
