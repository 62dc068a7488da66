/*
 * Shows a dialog with a date picker and a 24-hour time picker, and keeps the current choice in
 * result as yyyy-MM-dd~HH:mm text along with the format that produced it. show2 inflates the
 * layout, seeds both pickers from the initial string, registers this object for date and time
 * changes, shows the dialog, and computes result once. Every later change recomputes result, and
 * the confirm listener parses it back with the same format.
 */
package com.hk515.jybdoctor.home.tools.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.hk515.jybdoctor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePicker implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    private Activity activity;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog dialog;
    /**
     * Expected as date~time; null, empty or a lone "~" mean start from the current moment.
     */
    private String initial;
    /**
     * Package-visible so ConfirmClickListener can read the latest choice and parse it with format.
     */
    String result;
    SimpleDateFormat format;

    public DateTimePicker(Activity activity, String initial) {
        this.activity = activity;
        this.initial = initial;
    }

    /**
     * 初始日期时间控件
     */
    public void initPickers(DatePicker datePicker, TimePicker timePicker) {
        timePicker.setIs24HourView(true);
        Calendar calendar = Calendar.getInstance();

        // 初始时间
        if (initial == null || "".equals(initial) || "~".equals(initial)) {
            // On this branch the pickers are seeded from calendar, which still holds the current
            // moment.
            initial = calendar.get(Calendar.YEAR) + "年"
                    + calendar.get(Calendar.MONTH) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
                    + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);
        } else {
            calendar = parseCalendar(initial);
        }
        // 初始化
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    public AlertDialog show2(final TextView startView, final TextView endView, final TextView clearView) {
        LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
        initPickers(datePicker, timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(this);
        dialog = new AlertDialog.Builder(activity)
                .setTitle("请选择时间")
                .setView(dateTimeLayout)
                .setPositiveButton("确定", new ConfirmClickListener(this, startView, endView, clearView))
                .setNegativeButton("取消", new DialogCancelListener(this)).show();
        // Computes result at once, so confirming without touching either picker still has a value
        // to parse.
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // 获得日历实例
        Calendar calendar = Calendar.getInstance();
        // The listener arguments are ignored and both widgets are read directly, which is why
        // callers pass null and zeros. Seconds stay from the current moment, but the format drops
        // them.
        calendar.set(datePicker.getYear(),
                datePicker.getMonth(),
                datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(),
                timePicker.getCurrentMinute());
        format = new SimpleDateFormat("yyyy-MM-dd~HH:mm");
        result = format.format(calendar.getTime());
    }

    private Calendar parseCalendar(String initDate) {
        Calendar calendar = Calendar.getInstance();
        String dateHead = initDate.split("~")[0];
        // The -1 limit keeps a trailing empty part, so input such as "date~" yields an empty time
        // instead of failing. That empty time is then filled from the clock.
        String timeHead = initDate.split("~", -1)[1];
        if ("".equals(timeHead.trim())) {
            timeHead = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        }
        String year = dateHead.split("-")[0];
        String month = dateHead.split("-")[1];
        String date = dateHead.split("-")[2];

        String hour = timeHead.split(":")[0];
        String minute = timeHead.split(":")[1];
        // Month text is one-based while Calendar months start at 0, so "03" becomes 2.
        calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1, Integer
                .valueOf(date.trim()), Integer.valueOf(hour.trim()), Integer.valueOf(minute
                .trim()));

        return calendar;
    }
}
