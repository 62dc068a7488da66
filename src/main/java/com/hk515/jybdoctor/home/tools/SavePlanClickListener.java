package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;

class SavePlanClickListener implements View.OnClickListener {
    final VisitComplilePlanActivity activity;

    SavePlanClickListener(VisitComplilePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // validateInput runs first, so an invalid form returns before checkNotExperience is
        // evaluated. The update reply goes to compilePlanHandler.
        if (activity.validateInput() && AppUtils.checkNotExperience(activity)) {
            HttpUtils.showLoading(activity,
                    activity.getResources().getString(R.string.visit_updata));
            HomeAndFollowUpApi.updatePlan(activity, activity.compilePlanHandler, activity.visitInfo);
        }
    }
}
