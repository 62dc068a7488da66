/*
 * The retry action for a failed plan-details load. It shows the loading state and asks the details
 * activity to load the plan again.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;

class VisitPlanDetailsRetryListener implements View.OnClickListener {
    final VisitPlanDetailsHandler parent;

    VisitPlanDetailsRetryListener(VisitPlanDetailsHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        HttpUtils.showLoadingState(parent.activity);
        parent.activity.loadPlan();
    }
}
