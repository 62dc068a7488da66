/*
 * Fills in the share title and content for the chosen share button from the activity's profile:
 * one format for the doctor friends button, another for both weixin buttons; other buttons keep
 * the share info as given.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.views.SharePopupWindow;

class DoctorPageShareListener implements SharePopupWindow.OnShareListener {
  final DoctorPageActivity activity;

  DoctorPageShareListener(DoctorPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShare(int buttonId, ShareInfo shareInfo) {
    switch (buttonId) {
      case R.id.btn_share_doctor_friends:
        shareInfo.setTitle(this.activity.profile.name + "的医生名片");
        // Name, department and title share one line with two spaces between, then the hospital,
        // then a fixed prompt line.
        shareInfo.setContent(this.activity.profile.name + "  " + this.activity.profile.department + "  " + this.activity.profile.professional + "\n" + this.activity.profile.hospital + "\n" + "加好友后才方便联系哦");
        break;
      case R.id.btn_share_weixin_friends:
      case R.id.btn_share_weixin_friends_group:
        shareInfo.setTitle("给你推荐一位好医生");
        // Single-line variant with one space between each field.
        shareInfo.setContent(this.activity.profile.name + " " + this.activity.profile.department + " " + this.activity.profile.professional + " " + this.activity.profile.hospital);
        break;
      default:
        break;
    }
  }
}
