/*
 * A calendar cell tap clears the pending selectedDate string and shows the tapped date, formatted
 * by the activity's dateFormat.
 */
package com.hk515.jybdoctor.home.tools;

import com.hk515.jybdoctor.views.Calendar.CalendarView;

import java.util.Date;

class DateRangeSelectListener implements CalendarView.OnCalendarItemClickListener {
    final PlusSelectDateActivity activity;

    DateRangeSelectListener(PlusSelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Date minDate, Date maxDate, Date date) {
        // With selectedDate empty, the confirm button skips its copy and cannot overwrite this
        // date with an older value.
        activity.selectedDate = "";
        String displayDate = activity.dateFormat.format(date);
        activity.selectDateText.setText(displayDate);
    }
}
