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

  DoctorPageExpertiseSaveCallback(DoctorPageActivity paramDoctorPageActivity, ArrayList paramArrayList) {
    this.activity = paramDoctorPageActivity;
    this.list = paramArrayList;
  }

  @Override
  public void onFailure(Response paramResponse) {
    HttpUtils.dismissLoading();
    ToastUtils.show("资料修改失败");
  }

  /**
   * Local tags change only after the server accepts them, so a failure leaves the page as it was.
   */
  @Override
  public void onSuccess(Response paramResponse) {
    ToastUtils.show("资料修改成功");
    // The same list sent in the request becomes the page's tag list.
    this.activity.specialty.specialtyNames = this.list;
    this.activity.refreshSpecialty();
    User localUser = UserSession.getInstance().getUser();
    if (localUser != null) {
      // The stored user keeps the tags as a JSON array string. This is skipped when no user is in
      // session.
      localUser.expertiseTagJsonArray = new JSONArray(this.activity.specialty.specialtyNames).toString();
      UserSession.getInstance().saveUserToDb(localUser);
    }
    HttpUtils.dismissLoading();
  }
}
