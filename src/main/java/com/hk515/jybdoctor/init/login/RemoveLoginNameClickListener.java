/*
 * Debounced click handler for the clear icon beside the name field. LoginActivity.onClick then
 * empties edit_login_name through KeyboardUtils.clearEditText.
 */
package com.hk515.jybdoctor.init.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemoveLoginNameClickListener extends DebouncingOnClickListener {
  private final LoginActivity$$ViewBinder binder;
  private final LoginActivity activity;

  RemoveLoginNameClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
