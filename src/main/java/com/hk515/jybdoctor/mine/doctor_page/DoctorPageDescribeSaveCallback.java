/*
 * Applies a saved self-introduction once the server accepts it: the text goes into the activity's
 * intro data, the intro section is redrawn, and the session user's copy is updated and saved.
 * Failure only dismisses loading and shows a toast.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.ToastUtils;

class DoctorPageDescribeSaveCallback extends ResponseSubscriber {
  final DoctorPageActivity activity;
  final String text;

  DoctorPageDescribeSaveCallback(DoctorPageActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public void onFailure(Response response) {
    HttpUtils.dismissLoading();
    ToastUtils.show("资料修改失败");
  }

  @Override
  public void onSuccess(Response response) {
    ToastUtils.show("资料修改成功");
    this.activity.intro.introText = this.text;
    this.activity.refreshIntro();
    User user = UserSession.getInstance().getUser();
    // Without a session user only the screen changes; nothing is written to the database.
    if (user != null) {
      user.userDescribe = this.text;
      UserSession.getInstance().saveUserToDb(user);
    }
    // Loading is dismissed last, after the redraw and the save.
    HttpUtils.dismissLoading();
  }
}
