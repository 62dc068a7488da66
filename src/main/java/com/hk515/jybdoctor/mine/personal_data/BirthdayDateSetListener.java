/*
 * Writes the date chosen in the birthday picker into the activity's shared birthdayCalendar, then
 * rebuilds the displayed year-month-day string from that calendar and passes it to setBirthday.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.hk515.jybdoctor.common.im.send.MessageTimeFormatter;

import java.util.Calendar;

/**
 * 生日设置监听事件
 */
class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PersonalDataEditActivity activity;

    BirthdayDateSetListener(PersonalDataEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Storing into the shared calendar means the next picker opens on this date, since
        // showBirthdayPicker seeds the dialog from it.
        activity.birthdayCalendar.set(Calendar.YEAR, year);
        activity.birthdayCalendar.set(Calendar.MONTH, monthOfYear);
        activity.birthdayCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Calendar months start at 0, so one is added before padding: picking March gives
        // monthOfYear 2, which is written as month 3.
        activity.setBirthday(activity.birthdayCalendar.get(Calendar.YEAR) + "-"
                + MessageTimeFormatter.padTwoDigits(activity.birthdayCalendar.get(Calendar.MONTH) + 1) + "-"
                + MessageTimeFormatter.padTwoDigits(activity.birthdayCalendar.get(Calendar.DAY_OF_MONTH)));
    }
}
