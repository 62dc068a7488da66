package com.hk515.jybdoctor.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * Date picker dialog in the given theme that keeps the title set with setTitle while the date
 * changes.
 */
public class StyledDatePickerDialog extends DatePickerDialog {

    private CharSequence fixedTitle;

    public StyledDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int month, int day) {
        super(context, theme, listener, year, month, day);
    }

    @Override
    public void setTitle(CharSequence title) {
        fixedTitle = title;
        super.setTitle(title);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        if (fixedTitle != null) {
            super.setTitle(fixedTitle);
        }
    }
}
