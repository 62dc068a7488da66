/*
 * A Butter Knife debouncing listener for one of the tool screen's bound views. It forwards each
 * accepted click to DoctorToolActivity.onClick; the stored binder is not read here.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToolFifthClickListener extends DebouncingOnClickListener {
  final DoctorToolActivity$$ViewBinder binder;
  final DoctorToolActivity activity;

  ToolFifthClickListener(DoctorToolActivity$$ViewBinder binder, DoctorToolActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
