/*
 * Forwards clicks on views bound by the Butter Knife binder to DoctorToolActivity.onClick.
 * Extending DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DoctorToolClickListener extends DebouncingOnClickListener {
  final DoctorToolActivity$$ViewBinder binder;

  final DoctorToolActivity activity;

  DoctorToolClickListener(DoctorToolActivity$$ViewBinder binder,
    DoctorToolActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
