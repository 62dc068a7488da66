package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.VisitInfo;

class VisitTemplateSystemItemListener implements AdapterView.OnItemClickListener {
    final VisitTemplateActivity activity;

    VisitTemplateSystemItemListener(VisitTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.launchIntent = new Intent(activity, SystemVisitModelActivity.class);
        // Identical to VisitTemplateMyItemListener except that SYSTEM_MY is true here (a system
        // template). Only the template id is passed, read from the adapter item.
        activity.launchIntent.putExtra("SYSTEM_MY", true);
        VisitInfo item = (VisitInfo) parent.getAdapter().getItem(position);
        activity.launchIntent.putExtra("MODEL_ID", item.getFollowUpTemplateId());
        activity.startActivity(activity.launchIntent);
    }
}
