/*
 * Handles the choice of how to create a plan. Row 0 opens the template list, and row 1 opens the
 * compile-plan screen with IS_START set to true.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class VisitPlanTypeClickListener implements AdapterView.OnItemClickListener {
    final VisitPlanActivity activity;

    VisitPlanTypeClickListener(VisitPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows other than 0 and 1 do nothing. The intent that is built is also kept in
        // activity.launchIntent, not only started.
        if (position == 0) {
            activity.launchIntent = new Intent(activity, VisitTemplateActivity.class);
            activity.startActivity(activity.launchIntent);
        } else if (position == 1) {
            activity.launchIntent = new Intent(activity, VisitComplilePlanActivity.class);
            activity.launchIntent.putExtra("IS_START", true);
            activity.startActivity(activity.launchIntent);
        }
    }
}
