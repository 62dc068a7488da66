/*
 * Saves edits to an existing template: after the form and account checks pass, it shows the update
 * loading text and posts the update request, whose reply goes to the activity's messageHandler.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;

class UpdateVisitModelListener implements View.OnClickListener {
    final ModelCompileActivity activity;

    UpdateVisitModelListener(ModelCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The account check runs only once the input is valid.
        if (activity.isInputValid() && AppUtils.checkNotExperience(activity)) {
            HttpUtils.showLoading(activity,
                    activity.getResources().getString(R.string.visit_updata));
            HomeAndFollowUpApi.updateFollowUpTemplate(activity, activity.messageHandler, activity.visitInfo);
        }
    }
}
