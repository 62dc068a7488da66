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

  DoctorPageDescribeSaveCallback(DoctorPageActivity paramDoctorPageActivity, String paramString) {
    this.activity = paramDoctorPageActivity;
    this.text = paramString;
  }

  @Override
  public void onFailure(Response paramResponse) {
    HttpUtils.dismissLoading();
    ToastUtils.show("资料修改失败");
  }

  /**
   * The intro changes only after the server accepts the text. A failure keeps the old description.
   */
  @Override
  public void onSuccess(Response paramResponse) {
    ToastUtils.show("资料修改成功");
    this.activity.intro.introText = this.text;
    this.activity.refreshIntro();
    User localUser = UserSession.getInstance().getUser();
    if (localUser != null) {
      // The session copy is updated and saved only when a user exists. The loading indicator is
      // dismissed last.
      localUser.userDescribe = this.text;
      UserSession.getInstance().saveUserToDb(localUser);
    }
    HttpUtils.dismissLoading();
  }
}
