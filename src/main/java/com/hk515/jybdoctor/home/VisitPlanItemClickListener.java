/*
 * Opens the visit plan details screen for a tapped schedule item.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.VisitItemInfo;
import com.hk515.jybdoctor.home.tools.VisitPlanDetailsActivity;

class VisitPlanItemClickListener implements AdapterView.OnItemClickListener {

    final MyscheduleActivity activity;

    VisitPlanItemClickListener(MyscheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, VisitPlanDetailsActivity.class);
        // The adapter item at the tapped position must be a VisitItemInfo. Its follow-up template
        // item id goes under VISIT_PLAN_ID and is the only value the details screen receives.
        intent.putExtra("VISIT_PLAN_ID", ((VisitItemInfo) parent.getAdapter().getItem(position))
                .getFollowUpTemplateItemId());
        activity.startActivity(intent);
    }
}
