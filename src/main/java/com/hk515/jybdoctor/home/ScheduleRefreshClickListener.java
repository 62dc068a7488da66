package com.hk515.jybdoctor.home;

import android.view.View;

/**
 * Switches the calendar between its month and week views.
 */
class ScheduleRefreshClickListener implements View.OnClickListener {

    final MyscheduleActivity activity;

    ScheduleRefreshClickListener(MyscheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.calendarView.toggleView();
    }
}
