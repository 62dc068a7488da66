/*
 * Submits a new follow-up plan from the compile-plan screen. It sends visitInfo through addPlan,
 * and the reply goes to compilePlanHandler.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;

/**
 * OnClickListener的一个实现
 */
class SubmitPlanClickListener implements View.OnClickListener {
    final VisitComplilePlanActivity activity;

    SubmitPlanClickListener(VisitComplilePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because && short-circuits, checkNotExperience runs only after validateInput passes. The
        // loading indicator shows without a message here, unlike the update path.
        if (activity.validateInput() && AppUtils.checkNotExperience(activity)) {
            HttpUtils.showLoading(activity);
            HomeAndFollowUpApi.addPlan(activity, activity.compilePlanHandler, activity.visitInfo);
        }
    }
}
