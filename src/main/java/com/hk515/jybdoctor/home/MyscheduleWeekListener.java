/*
 * Forwards a day tapped in the week strip to the schedule screen as a string formatted with
 * dateFormat, the same path the month calendar takes.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.views.Calendar.WeekView;

import java.util.Date;

class MyscheduleWeekListener implements WeekView.OnWeekItemClickListener {

    final MyscheduleActivity activity;

    MyscheduleWeekListener(MyscheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeekItemClick(Date selectDay) {
        activity.changeDate(activity.dateFormat.format(selectDay));
    }
}
