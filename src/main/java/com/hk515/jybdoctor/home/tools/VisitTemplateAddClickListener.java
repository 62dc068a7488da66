/*
 * Handles the add button on the template list. It reports the action, then opens
 * ModelCompileActivity with IS_FOUND_OR_COMPILE set to true, and keeps the intent in
 * activity.launchIntent.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.common.datareport.DataReportManager;

class VisitTemplateAddClickListener implements View.OnClickListener {
    final VisitTemplateActivity activity;

    VisitTemplateAddClickListener(VisitTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DataReportManager.getInstance().reportAction("yk1340B1");
        activity.launchIntent = new Intent(activity, ModelCompileActivity.class);
        activity.launchIntent.putExtra("IS_FOUND_OR_COMPILE", true);
        activity.startActivity(activity.launchIntent);
    }
}
