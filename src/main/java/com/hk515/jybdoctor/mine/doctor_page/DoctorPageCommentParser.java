package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

class DoctorPageCommentParser implements Func1<Response, Response> {
  final DoctorPageActivity activity;

  DoctorPageCommentParser(DoctorPageActivity paramDoctorPageActivity) {
    this.activity = paramDoctorPageActivity;
  }

  @Override
  public Response call(Response paramResponse) {
    // Rows are appended to activity.appraises without clearing it. Non-object entries are skipped.
    JSONArray localJSONArray = paramResponse.jsonObject.optJSONObject("data").optJSONArray("serviceCommentList");
    if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
      for (int i = 0; i < localJSONArray.length(); i++) {
        JSONObject localJSONObject = localJSONArray.optJSONObject(i);
        if (localJSONObject != null) {
          String localObject = "";
          // Keep only the date part; stays empty when the value is shorter
          try {
            localObject = localJSONObject.optString("AppraiseDateTime").substring(0, 10);
          } catch (Exception localException) {
          }
          // patientSex 0 stays 0, and others become 1. A missing totalScore defaults to 5.
          DoctorPageActivity.AppraiseItem localAppraiseItem = this.activity.new AppraiseItem(localJSONObject.optString("patientIcon"), localJSONObject.optInt("patientSex") == 0 ? 0 : 1, localJSONObject.optString("patientName"), localJSONObject.optString("patientPhone"), localObject, localJSONObject.optInt("totalScore", 5), localJSONObject.optString("commentContent"));
          this.activity.appraises.add(localAppraiseItem);
        }
      }
    }
    return paramResponse;
  }
}
