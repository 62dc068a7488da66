/*
 * The retry action for a failed template-list load. It shows the loading state and calls
 * fetchTemplates on the activity held by VisitTemplateHandler.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;

class VisitTemplateRetryClickListener implements View.OnClickListener {
    final VisitTemplateHandler parent;

    VisitTemplateRetryClickListener(VisitTemplateHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        HttpUtils.showLoadingState(parent.activity);
        parent.activity.fetchTemplates();
    }
}
