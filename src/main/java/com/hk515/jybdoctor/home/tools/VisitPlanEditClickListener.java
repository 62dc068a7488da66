/*
 * Opens the compile-plan screen to edit the plan shown on the details screen. It passes the plan
 * as VISITINFO_PLAN and slides the new screen in from the bottom.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.R;

class VisitPlanEditClickListener implements View.OnClickListener {
    final VisitPlanDetailsActivity activity;

    VisitPlanEditClickListener(VisitPlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(activity, VisitComplilePlanActivity.class);
        mIntent.putExtra("VISITINFO_PLAN", activity.plan);
        // REMIND_VISIT is forwarded unchanged from this screen's own intent and defaults to 0 when
        // absent.
        mIntent.putExtra("REMIND_VISIT",
                activity.getIntent().getIntExtra("REMIND_VISIT", 0));
        activity.startActivityWithAnim(mIntent, R.anim.activity_in_bottom_to_top);
    }
}
