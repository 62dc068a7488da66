/*
 * After the server accepts new expertise tags, replaces the activity's specialty list with the
 * submitted list, redraws that section and saves the list on the session user as a JSON array
 * string; failure only shows a toast.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;

class DoctorPageExpertiseSaveCallback extends ResponseSubscriber {
  final DoctorPageActivity activity;
  final ArrayList list;

  DoctorPageExpertiseSaveCallback(DoctorPageActivity activity, ArrayList list) {
    this.activity = activity;
    this.list = list;
  }

  @Override
  public void onFailure(Response response) {
    HttpUtils.dismissLoading();
    ToastUtils.show("资料修改失败");
  }

  @Override
  public void onSuccess(Response response) {
    ToastUtils.show("资料修改成功");
    // The list reference itself is taken over, so later changes to the caller's list also show in
    // the specialty data.
    this.activity.specialty.specialtyNames = this.list;
    this.activity.refreshSpecialty();
    User user = UserSession.getInstance().getUser();
    if (user != null) {
      // Stored as JSON text: the list a, b becomes ["a","b"].
      user.expertiseTagJsonArray = new JSONArray(this.activity.specialty.specialtyNames).toString();
      UserSession.getInstance().saveUserToDb(user);
    }
    HttpUtils.dismissLoading();
  }
}
