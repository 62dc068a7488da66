/*
 * Forwards clicks on a bound tool view to DoctorToolActivity.onClick. The Butter Knife base class
 * filters rapid repeat clicks before doClick runs, and the binder field goes unused.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToolFirstClickListener extends DebouncingOnClickListener {
  final DoctorToolActivity$$ViewBinder binder;
  final DoctorToolActivity activity;

  ToolFirstClickListener(DoctorToolActivity$$ViewBinder binder, DoctorToolActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
