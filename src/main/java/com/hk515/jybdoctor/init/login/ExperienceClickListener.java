/*
 * Debounced click handler for the experience button. It forwards to LoginActivity.onClick, which
 * reports the action and calls login(true), so the sign-in goes through ExperienceUserRequest
 * instead of the typed credentials.
 */
package com.hk515.jybdoctor.init.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExperienceClickListener extends DebouncingOnClickListener {
  private final LoginActivity$$ViewBinder binder;
  private final LoginActivity activity;

  ExperienceClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
