/*
 * Places the white photo background below the top area by setting its top margin from the status
 * bar offset and the account type.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.widget.RelativeLayout;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.util.DisplayUtils;
import com.hk515.util.ScreenUtils;

class DoctorPageLayoutRunnable implements Runnable {
  final DoctorPageActivity activity;

  DoctorPageLayoutRunnable(DoctorPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.activity.baseInfoHolder.image_photo_bg_white.getLayoutParams();
    // A translucent status bar uses the real bar height, otherwise a fixed 20dp.
    int statusOffset = this.activity.useTranslucentStatusBar ? ScreenUtils.getStatusBarHeight() : DisplayUtils.dp2px(20.0F);
    // At density 2 without a translucent bar: 50dp plus 20dp gives 100 + 40 = 140 px, and
    // experience accounts add 66 px for 206 px.
    int baseMargin = DisplayUtils.dp2px(50.0F) + statusOffset;
    // Experience accounts show an extra banner above the photo
    layoutParams.topMargin = (UserSession.getInstance().getUser().isExperience ? DisplayUtils.dp2px(33.0F) : 0) + baseMargin;
    this.activity.baseInfoHolder.image_photo_bg_white.setLayoutParams(layoutParams);
  }
}
