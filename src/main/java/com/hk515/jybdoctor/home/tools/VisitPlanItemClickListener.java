/*
 * Opens the details screen for a tapped plan and passes only its template id as VISIT_PLAN_ID.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.VisitInfo;

class VisitPlanItemClickListener implements AdapterView.OnItemClickListener {

    final VisitPlanActivity activity;

    VisitPlanItemClickListener(VisitPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent mIntent = new Intent(activity, VisitPlanDetailsActivity.class);

        // The item is read through parent.getAdapter() rather than visitList. The position then
        // matches the adapter the list view actually uses, including a header wrapper if one is
        // present.
        VisitInfo visitInfo = (VisitInfo) parent.getAdapter().getItem(position);

        mIntent.putExtra("VISIT_PLAN_ID", visitInfo.getFollowUpTemplateId());

        activity.startActivity(mIntent);
    }
}
