/*
 * Click handler for the last guide page's start button; it ends the guide through the start-up
 * activity.
 */
package com.hk515.jybdoctor.init;

import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {

    final InitActivity activity;

    GuideFinishClickListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onGuideFinished();
    }
}
