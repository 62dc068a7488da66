/*
 * Chooses weeks as the time unit. It sets the R.id.TAG_VISIT_MODEL_TIME_TYPE tag on tagView to 2,
 * the value that ConfirmTimeClickListener turns into the "周" suffix. It then calls
 * DialogHelper.highlightDateTab with the three labels and the same type, 2.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

final class TimeUnitWeekClickListener implements View.OnClickListener {
    final TextView tagView;
    final Activity activity;
    final TextView label1;
    final TextView label2;
    final TextView label3;

    TimeUnitWeekClickListener(TextView tagView, Activity activity, TextView label1, TextView label2, TextView label3) {
        this.tagView = tagView;
        this.activity = activity;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }

    @Override
    public void onClick(View v) {
        tagView.setTag(R.id.TAG_VISIT_MODEL_TIME_TYPE, Integer.valueOf(2));
        DialogHelper.highlightDateTab(activity, label1, label2, label3, 2);
    }
}
