package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.helper.AppUtils;

class DoctorPageIntroRunnable implements Runnable {
  final DoctorPageActivity activity;

  DoctorPageIntroRunnable(DoctorPageActivity paramDoctorPageActivity) {
    this.activity = paramDoctorPageActivity;
  }

  @Override
  public void run() {
    // 0 is View.VISIBLE. The button is shown before the last intro line is ellipsized.
    this.activity.introHolder.btn_intro_more.setVisibility(0);
    AppUtils.ellipsizeLastLine(this.activity.introHolder.text_intro_content);
  }
}
