/*
 * Formats and parses times in a small fixed set of patterns, turns a millisecond count into
 * countdown text, and defines unit lengths in milliseconds. Parsing reports failure as 0, and
 * parseCalendar reads 0 as failure, falling back to the current time. Patterns without a year or
 * date, such as HH_MM, parse against the epoch's date.
 */
package com.hk515.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：按固定格式格式化和解析时间，倒计时文字。
 */
public class TimeUtils {

    /** 时间格式 */
    public enum TimeFormat {
        YYYY_MM_DD("yyyy-MM-dd"),
        YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
        MM_DD_HH_MM("MM-dd HH:mm"),
        HH_MM("HH:mm");

        private final String pattern;

        TimeFormat(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    /** 时间单位，getTime() 为该单位的毫秒数 */
    public enum TimeType {
        /**
         * Each unit is stored as a long, so multiplying it by a large count does not overflow int.
         */
        SEC(1000L),
        MIN(60 * 1000L),
        HOUR(60 * 60 * 1000L),
        DAY(24 * 60 * 60 * 1000L);

        private final long time;

        TimeType(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }
    }

    /**
     * SimpleDateFormat is not thread-safe, so a new one is built on every call instead of being
     * shared. It uses the China locale and the default time zone.
     */
    private static SimpleDateFormat formatter(TimeFormat format) {
        return new SimpleDateFormat(format.getPattern(), Locale.CHINA);
    }

    /** 把毫秒时间戳格式化 */
    public static String format(long millis, TimeFormat format) {
        return formatter(format).format(new Date(millis));
    }

    /** 格式化当前时间 */
    public static String format(TimeFormat format) {
        return format(System.currentTimeMillis(), format);
    }

    public static String formatNow(TimeFormat format) {
        return format(format);
    }

    public static String getCurrentTime(TimeFormat format) {
        return format(format);
    }

    /** 按格式解析为毫秒；空串或解析失败返回 0 */
    public static long toMillis(String time, TimeFormat format) {
        if (StringUtils2.isEmpty(time)) {
            return 0;
        }
        try {
            // parse reads only as much of the string as the pattern needs, so trailing text after
            // a matching prefix is ignored.
            return formatter(format).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 按格式解析为 Calendar；空串或解析失败返回当前时间 */
    public static Calendar parseCalendar(String time, TimeFormat format) {
        Calendar calendar = Calendar.getInstance();
        long millis = toMillis(time, format);
        // A time that really is the epoch also parses to 0 and is treated as a failure here.
        if (millis != 0) {
            calendar.setTimeInMillis(millis);
        }
        return calendar;
    }

    /** 倒计时剩余时间的文字，按整秒向下取：59400 毫秒为 "59秒" */
    public static String formatCountdown(long millisUntilFinished) {
        // Long division truncates toward zero, so 999 ms shows "0秒" and -1500 ms shows "-1秒".
        return millisUntilFinished / TimeType.SEC.getTime() + "秒";
    }

    public static String formatRemaining(long millisUntilFinished) {
        return formatCountdown(millisUntilFinished);
    }
}
