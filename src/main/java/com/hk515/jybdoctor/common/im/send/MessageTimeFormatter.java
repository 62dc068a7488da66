/*
 * Turns a message's send time string into a short label on a TextView. The label is relative when
 * the message is from today, "昨天" or "前天" for one or two days back, month-day and time later in
 * the same year, and the full date in earlier years. The day difference uses a "now" shifted by
 * timeTick seconds, with both dates truncated to midnight. The formatted string is stored as the
 * view's tag, so a rebind with the same time does nothing.
 */
package com.hk515.jybdoctor.common.im.send;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class MessageTimeFormatter {

    /**
     * Shared static formatter; it is used only through the synchronized parseDate, because
     * SimpleDateFormat is not thread-safe.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void formatTimeText(String sendDate, TextView textView, double timeTick) {
        if (TextUtils.isEmpty(sendDate))
            return;
        textView.setVisibility(View.VISIBLE);
        // Skips re-formatting when the view already shows this same send time.
        if (textView.getTag() != null && textView.getTag().toString().equals(sendDate)) {
            return;
        }
        try {
            Date msgdate = parseDate(sendDate);
            Date 数据库中的时间 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(sendDate);
            Date 数据库中的日期 = parseDate(sendDate);
            数据库中的日期.setHours(0);
            数据库中的日期.setMinutes(0);
            数据库中的日期.setSeconds(0);
            // timeTick is an offset in seconds added to the device clock before both dates are cut
            // to midnight.
            Date 北京时间 = new Date((long) (System.currentTimeMillis() + timeTick * 1000f));
            北京时间.setHours(0);
            北京时间.setMinutes(0);
            北京时间.setSeconds(0);
            long dayDiffMillis = 北京时间.getTime() - 数据库中的日期.getTime();
            // Whole-day difference between the two midnights, so a message from late on the
            // previous day gives 1 even when fewer than 24 hours have passed.
            int day = (int) (dayDiffMillis / (24 * 60 * 60 * 1000));
            if (msgdate.getYear() == 北京时间.getYear()) {
                switch (day) {
                    case 0:
                        // A negative value means the message time is ahead of the device clock;
                        // then the clock time is shown instead of a relative label.
                        long elapsedMillis = System.currentTimeMillis() - msgdate.getTime();
                        if (elapsedMillis < 0) {
                            int hour = msgdate.getHours();
                            String h = hour == 12 ? "12" : String.valueOf(数据库中的时间.getHours());
                            textView.setText(" " + h + ":"
                                    + padTwoDigits(数据库中的时间.getMinutes()));
                        } else if (elapsedMillis < 60 * 1000) {
                            textView.setText("刚刚");
                        } else if (elapsedMillis < 3600000) {
                            // Rounds up; for example, 150000 ms gives 150000 / 60000 + 1 = 3,
                            // shown as "3分钟前". Hours work the same way: 5400000 ms gives "2小时前".
                            int min = (int) (elapsedMillis / (60 * 1000) + 1);
                            textView.setText(min + "分钟前");
                        } else {
                            int hour = (int) (elapsedMillis / (3600000) + 1);
                            textView.setText(hour + "小时前");
                        }
                        break;
                    case 1:
                        textView.setText("昨天 " + msgdate.getHours() + ":"
                                + padTwoDigits(msgdate.getMinutes()));
                        break;
                    case 2:
                        textView.setText("前天 " + msgdate.getHours() + ":"
                                + padTwoDigits(msgdate.getMinutes()));
                        break;
                    default:
                        textView.setText(
                                padTwoDigits(msgdate.getMonth() + 1) + "-" + padTwoDigits(msgdate.getDate()) + " "
                                        + padTwoDigits(msgdate.getHours()) + ":" + padTwoDigits(msgdate.getMinutes()));
                        break;
                }
            } else {
                // getYear counts from 1900, and the int addition happens before string
                // concatenation, so the full year is printed.
                textView.setText(msgdate.getYear() + 1900 + "-" + padTwoDigits(msgdate.getMonth() + 1) + "-"
                        + padTwoDigits(msgdate.getDate()));
            }
            textView.setTag(sendDate);
        } catch (ParseException e) {
            e.printStackTrace();
            textView.setText(sendDate);
            textView.setTag(null);
        }
    }


    /**
     * Returns null instead of throwing when src does not match yyyy-MM-dd HH:mm:ss.
     */
    private synchronized static Date parseDate(String src) {
        Date date = null;
        try {
            date = dateFormat.parse(src);
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * Adds a leading zero only to single-character values; for example, 5 gives "05" and 12 stays
     * "12".
     */
    public static String padTwoDigits(int num) {
        String src = String.valueOf(num);
        if (src.length() == 1) {
            src = "0" + src;
        }
        return src;
    }
}
