/*
 * Rx map step that turns the serviceCommentList array of a response into appraise items appended
 * to the activity's appraises list, then passes the response on unchanged. It only appends, so
 * running it twice on the same data adds every comment twice.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

class DoctorPageCommentParser implements Func1<Response, Response> {
  final DoctorPageActivity activity;

  DoctorPageCommentParser(DoctorPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public Response call(Response response) {
    // Assumes the response has a data object; only the inner array lookup tolerates a missing
    // value.
    JSONArray comments = response.jsonObject.optJSONObject("data").optJSONArray("serviceCommentList");
    if ((comments != null) && (comments.length() > 0)) {
      for (int i = 0; i < comments.length(); i++) {
        JSONObject commentJson = comments.optJSONObject(i);
        // Array entries that are not JSON objects are skipped.
        if (commentJson != null) {
          String date = "";
          // Keep only the date part; stays empty when the value is shorter
          try {
            date = commentJson.optString("AppraiseDateTime").substring(0, 10);
          } catch (Exception e) {
          }
          // Sex 0 stays 0 and any other value becomes 1; a missing totalScore defaults to 5.
          DoctorPageActivity.AppraiseItem item = this.activity.new AppraiseItem(commentJson.optString("patientIcon"), commentJson.optInt("patientSex") == 0 ? 0 : 1, commentJson.optString("patientName"), commentJson.optString("patientPhone"), date, commentJson.optInt("totalScore", 5), commentJson.optString("commentContent"));
          this.activity.appraises.add(item);
        }
      }
    }
    return response;
  }
}
