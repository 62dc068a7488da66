/*
 * Asks the server to copy the shown follow-up template, identified by modelId, once the
 * checkNotExperience gate passes. A loading dialog is shown, and the reply goes to the activity's
 * handler.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;

class SendModelClickListener implements View.OnClickListener {
  final SystemVisitModelActivity activity;

  SendModelClickListener(SystemVisitModelActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (AppUtils.checkNotExperience(activity)) {
      HttpUtils.showLoading(activity);
      HomeAndFollowUpApi.copyFollowUpTemplate(activity,
          activity.handler, activity.modelId);
    }
  }
}
