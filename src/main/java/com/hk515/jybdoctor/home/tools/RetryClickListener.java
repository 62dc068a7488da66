/*
 * Retry action for the failure state shown by SystemVisitModelHandler. It reaches the activity
 * through the handler, shows the loading state again and reloads the model.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;

class RetryClickListener implements View.OnClickListener {
  final SystemVisitModelHandler handler;

  RetryClickListener(SystemVisitModelHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onClick(View view) {
    HttpUtils.showLoadingState(handler.activity);
    handler.activity.loadModel();
  }
}
