/*
 * Handles a tap on the first of the three time tabs in DialogHelper.showDateDialog. It stores time
 * type 1 as a tag on the shared date TextView, which showDateDialog reads back to restore the
 * highlight when the picker next opens. It then recolours the tabs so only the first is blue.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

final class DateTabClickListener implements View.OnClickListener {
    final TextView tagView;
    final Activity activity;
    final TextView firstDateView;
    final TextView secondDateView;
    final TextView thirdDateView;

    DateTabClickListener(TextView tagView, Activity activity, TextView firstDateView, TextView secondDateView, TextView thirdDateView) {
        this.tagView = tagView;
        this.activity = activity;
        this.firstDateView = firstDateView;
        this.secondDateView = secondDateView;
        this.thirdDateView = thirdDateView;
    }

    @Override
    public void onClick(View v) {
        tagView.setTag(R.id.TAG_VISIT_MODEL_TIME_TYPE, 1);
        DialogHelper.highlightDateTab(activity, firstDateView, secondDateView, thirdDateView, 1);
    }
}
