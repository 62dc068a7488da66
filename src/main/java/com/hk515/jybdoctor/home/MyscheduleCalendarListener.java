/*
 * Forwards a day tapped in the month calendar to the schedule screen as a string formatted with
 * the activity's dateFormat. The dateBegin and dateEnd arguments are ignored.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.views.Calendar.CalendarView;

import java.util.Date;

class MyscheduleCalendarListener implements CalendarView.OnCalendarItemClickListener {

    final MyscheduleActivity activity;

    MyscheduleCalendarListener(MyscheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCalendarItemClick(Date dateBegin, Date dateEnd, Date selectDay) {
        activity.changeDate(activity.dateFormat.format(selectDay));
    }
}
