/*
 * The retry action for a failed plan-list load, created by VisitPlanHandler. It shows the loading
 * state and calls loadVisitPlans again.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;

class VisitPlanRetryClickListener implements View.OnClickListener {
    final VisitPlanHandler parent;

    VisitPlanRetryClickListener(VisitPlanHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        HttpUtils.showLoadingState(parent.activity);
        parent.activity.loadVisitPlans();
    }
}
