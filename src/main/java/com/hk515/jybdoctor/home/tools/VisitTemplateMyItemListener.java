package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.VisitInfo;

class VisitTemplateMyItemListener implements AdapterView.OnItemClickListener {
    final VisitTemplateActivity activity;

    VisitTemplateMyItemListener(VisitTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.launchIntent = new Intent(activity, SystemVisitModelActivity.class);
        // SYSTEM_MY is false here (an own template) and true in VisitTemplateSystemItemListener. That
        // flag is the only difference, and launchIntent stays stored on the activity.
        activity.launchIntent.putExtra("SYSTEM_MY", false);
        VisitInfo item = (VisitInfo) parent.getAdapter().getItem(position);
        activity.launchIntent.putExtra("MODEL_ID", item.getFollowUpTemplateId());
        activity.startActivity(activity.launchIntent);
    }
}
