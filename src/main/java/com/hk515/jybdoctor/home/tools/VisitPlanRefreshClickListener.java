/*
 * A click listener that returns the plan screen to its list by calling backToList on the activity.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

class VisitPlanRefreshClickListener implements View.OnClickListener {
    final VisitPlanActivity activity;

    VisitPlanRefreshClickListener(VisitPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backToList();
    }
}
