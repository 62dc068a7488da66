package com.hk515.jybdoctor.mine.doctor_page;

class DoctorPageScrollTopRunnable implements Runnable {
  final DoctorPageMergeCallback parent;

  DoctorPageScrollTopRunnable(DoctorPageMergeCallback paramDoctorPageMergeCallback) {
    this.parent = paramDoctorPageMergeCallback;
  }

  @Override
  public void run() {
    // Always sets the top bar to the scrolled state.
    this.parent.activity.setTopBarScrolled(true);
  }
}
