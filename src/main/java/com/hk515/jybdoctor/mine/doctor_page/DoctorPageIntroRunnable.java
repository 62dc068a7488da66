package com.hk515.jybdoctor.mine.doctor_page;

import android.view.View;

import com.hk515.jybdoctor.helper.AppUtils;

class DoctorPageIntroRunnable implements Runnable {
  final DoctorPageActivity activity;

  DoctorPageIntroRunnable(DoctorPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The button is shown before the last intro line is ellipsized.
    this.activity.introHolder.btn_intro_more.setVisibility(View.VISIBLE);
    AppUtils.ellipsizeLastLine(this.activity.introHolder.text_intro_content);
  }
}
