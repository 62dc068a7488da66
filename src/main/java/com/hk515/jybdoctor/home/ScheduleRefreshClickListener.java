package com.hk515.jybdoctor.home;

import android.view.View;

/**
 * Passes refresh clicks straight to the calendarView.
 */
class ScheduleRefreshClickListener implements View.OnClickListener {

    final MyscheduleActivity activity;

    ScheduleRefreshClickListener(MyscheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.calendarView.refresh();
    }
}
