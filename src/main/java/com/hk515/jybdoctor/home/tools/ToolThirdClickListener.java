/*
 * A Butter Knife DebouncingOnClickListener that hands each accepted click to
 * DoctorToolActivity.onClick with the clicked view. The binder field is kept but never read.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToolThirdClickListener extends DebouncingOnClickListener {
  final DoctorToolActivity$$ViewBinder binder;
  final DoctorToolActivity activity;

  ToolThirdClickListener(DoctorToolActivity$$ViewBinder binder, DoctorToolActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
