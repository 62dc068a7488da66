/*
 * Handles the dialog's confirm button. It parses the picker's latest selection and, only when that
 * moment lies after now, writes its date and time parts into two views and clears a third;
 * otherwise it shows a toast and leaves the views unchanged.
 */
package com.hk515.jybdoctor.home.tools.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.hk515.util.ToastUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final DateTimePicker picker;
	final TextView startView;
	final TextView endView;
	final TextView clearView;

	ConfirmClickListener(DateTimePicker picker, TextView startView, TextView endView, TextView clearView) {
		this.picker = picker;
		this.startView = startView;
		this.endView = endView;
		this.clearView = clearView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Date chioseDate;
        try {
            // result and format are both set by the picker's onDateChanged, so that method must
            // have run before this click.
            chioseDate = picker.format.parse(picker.result);

            if (Calendar.getInstance().getTime().before(chioseDate)) {
                // Text before the "~" is the yyyy-MM-dd date part, text after it the HH:mm time
                // part.
                startView.setText(picker.result.split("~")[0]);
                endView.setText(picker.result.split("~")[1]);
                clearView.setText("");
            } else {
                ToastUtils.show("不能小于当前时间");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
