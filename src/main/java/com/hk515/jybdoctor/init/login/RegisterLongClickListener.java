/*
 * Long-press handler for the register button. It returns LoginActivity.onLongClick's result, which
 * is always true, so the press is consumed and no click follows.
 */
package com.hk515.jybdoctor.init.login;

import android.view.View;

class RegisterLongClickListener implements View.OnLongClickListener {
  private final LoginActivity$$ViewBinder binder;
  private final LoginActivity activity;

  RegisterLongClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view) {
    return activity.onLongClick(view);
  }
}
