/*
 * Debounced click handler for the top back view. It forwards the view to LoginActivity.onClick,
 * whose top_back case runs onBackPressed and its two-press exit rule.
 */
package com.hk515.jybdoctor.init.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  private final LoginActivity$$ViewBinder binder;
  private final LoginActivity activity;

  BackClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
