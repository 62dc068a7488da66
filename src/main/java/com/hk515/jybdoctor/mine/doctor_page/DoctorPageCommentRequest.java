/*
 * Request task that loads the first page of comments for the activity's doctor: a GET on
 * comment/queryPageByDoctorIdAndCommentType with doctorType 1, commentType 1, start index 0 and
 * page size 20, so at most 20 comments are asked for.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

class DoctorPageCommentRequest extends RequestTask {
  final DoctorPageActivity activity;

  DoctorPageCommentRequest(DoctorPageActivity activity, Activity hostActivity) {
    super(hostActivity);
    this.activity = activity;
  }

  @Override
  public Response doRequest() throws IOException, JSONException {
    return HttpRequests.get("comment/queryPageByDoctorIdAndCommentType", new ParamsBuilder().put("doctorId", this.activity.doctorId).put("doctorType", "1").put("commentType", "1").put("startIndex", Integer.valueOf(0)).put("pageSize", Integer.valueOf(20)).getParams());
  }
}
