package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.util.ToastUtils;

class DoctorPageDeleteDoctorCallback extends ResponseSubscriber {
  final DoctorPageDeleteDoctorListener parent;

  DoctorPageDeleteDoctorCallback(DoctorPageDeleteDoctorListener paramDoctorPageDeleteDoctorListener) {
    this.parent = paramDoctorPageDeleteDoctorListener;
  }

  @Override
  public void onFailure(Response paramResponse) {
    HttpUtils.dismissLoading();
    ToastUtils.show(paramResponse.msg);
  }

  /**
   * The friend flag is cleared before the refresh so the page redraws in its non-friend form.
   */
  @Override
  public void onSuccess(Response paramResponse) {
    HttpUtils.dismissLoading();
    ToastUtils.show("操作成功");
    this.parent.activity.isFriend = false;
    this.parent.activity.refreshBaseInfo();
    // isFriend is now false, so this is the scroll listener's comparison, applied before the next
    // scroll event.
    this.parent.activity.setTopBarScrolled(this.parent.activity.baseInfoView.getBottom() > this.parent.activity.rl_add_friend.getBottom());
  }
}
