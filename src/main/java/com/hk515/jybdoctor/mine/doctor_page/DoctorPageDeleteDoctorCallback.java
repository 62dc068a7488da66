/*
 * Last subscriber of the delete-friend chain: it dismisses the loading indicator, then shows the
 * server message on failure, or on success shows a fixed toast, clears the friend flag and redraws
 * the base info.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.util.ToastUtils;

class DoctorPageDeleteDoctorCallback extends ResponseSubscriber {
  final DoctorPageDeleteDoctorListener parent;

  DoctorPageDeleteDoctorCallback(DoctorPageDeleteDoctorListener parent) {
    this.parent = parent;
  }

  @Override
  public void onFailure(Response response) {
    HttpUtils.dismissLoading();
    ToastUtils.show(response.msg);
  }

  @Override
  public void onSuccess(Response response) {
    HttpUtils.dismissLoading();
    ToastUtils.show("操作成功");
    this.parent.activity.isFriend = false;
    this.parent.activity.refreshBaseInfo();
    // Recomputes the top bar style now instead of waiting for a scroll, comparing the base info
    // bottom with the add-friend bar's bottom.
    this.parent.activity.setTopBarScrolled(this.parent.activity.baseInfoView.getBottom() > this.parent.activity.rl_add_friend.getBottom());
  }
}
