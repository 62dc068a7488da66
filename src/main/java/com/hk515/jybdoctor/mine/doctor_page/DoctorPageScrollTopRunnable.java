/*
 * Posted after the merged load finishes, it puts the top bar into its scrolled state.
 */
package com.hk515.jybdoctor.mine.doctor_page;

class DoctorPageScrollTopRunnable implements Runnable {
  final DoctorPageMergeCallback parent;

  DoctorPageScrollTopRunnable(DoctorPageMergeCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    this.parent.activity.setTopBarScrolled(true);
  }
}
