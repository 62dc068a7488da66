/*
 * Handles the add button on the plan list. It reports the action to DataReportManager, hides the
 * load-state view, and then shows the choices for creating a plan.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;

class VisitPlanAddClickListener implements View.OnClickListener {
    final VisitPlanActivity activity;

    VisitPlanAddClickListener(VisitPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DataReportManager.getInstance().reportAction("yk1330B1");
        HttpUtils.hideLoadState(activity);
        activity.showCreateChoices();
    }
}
