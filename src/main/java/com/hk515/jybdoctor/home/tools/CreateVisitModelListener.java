/*
 * On click, checks the template form and then the account, shows the "new" loading text and posts
 * the add-template request; the reply goes to the activity's messageHandler.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;

class CreateVisitModelListener implements View.OnClickListener {
    final ModelCompileActivity activity;

    CreateVisitModelListener(ModelCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The account check runs only when the input is valid.
        if (activity.isInputValid() && AppUtils.checkNotExperience(activity)) {
            HttpUtils.showLoading(activity, activity.getResources().getString(R.string.visit_new));
            HomeAndFollowUpApi.addFollowUpTemplate(activity, activity.messageHandler, activity.visitInfo);
        }
    }
}
