/*
 * Long-press handler for the top-right view. LoginActivity.onLongClick then shows a toast and the
 * password-checked dialog for changing the test address.
 */
package com.hk515.jybdoctor.init.login;

import android.view.View;

class TopRightLongClickListener implements View.OnLongClickListener {
  private final LoginActivity$$ViewBinder binder;
  private final LoginActivity activity;

  TopRightLongClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view) {
    return activity.onLongClick(view);
  }
}
