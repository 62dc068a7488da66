/*
 * Closes the plan list screen with plain finish(), without the custom exit animation the
 * compile-plan screen can use.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

class VisitPlanCloseClickListener implements View.OnClickListener {
    final VisitPlanActivity activity;

    VisitPlanCloseClickListener(VisitPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
