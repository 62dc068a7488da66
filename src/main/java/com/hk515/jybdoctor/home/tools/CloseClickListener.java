/*
 * Closes the compile-plan screen. It uses the top-to-bottom exit animation only when the intent
 * has no true IS_MODEL_PLAN extra and the activity's isStart is false; otherwise it calls plain
 * finish().
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.R;

class CloseClickListener implements View.OnClickListener {
    final VisitComplilePlanActivity activity;

    CloseClickListener(VisitComplilePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.getIntent().getBooleanExtra("IS_MODEL_PLAN", false)
                && !activity.isStart) {
            activity.finishWithAnim(R.anim.activity_out_top_to_bottom);
        } else {
            activity.finish();
        }
    }
}
