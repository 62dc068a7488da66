/*
 * Routes debounced clicks on a bound tool view to DoctorToolActivity.onClick. The Butter Knife
 * base class drops quick repeats, and the binder reference is not used.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToolSecondClickListener extends DebouncingOnClickListener {
  final DoctorToolActivity$$ViewBinder binder;
  final DoctorToolActivity activity;

  ToolSecondClickListener(DoctorToolActivity$$ViewBinder binder, DoctorToolActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
