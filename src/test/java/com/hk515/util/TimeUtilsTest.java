/*
 * Checks TimeUtils formatting and parsing in the default time zone, the countdown text and the
 * lengths of its time units.
 */
package com.hk515.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class TimeUtilsTest {

    @Test
    public void formatsAndParsesTheMessageTimestamp() {
        Calendar c = Calendar.getInstance();
        c.set(2017, Calendar.MARCH, 5, 9, 7, 3);
        // Milliseconds are cleared because the pattern has no field for them; otherwise the parsed
        // text could not equal the original time.
        c.set(Calendar.MILLISECOND, 0);
        String text = TimeUtils.format(c.getTimeInMillis(), TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS);
        assertEquals("2017-03-05 09:07:03", text);
        assertEquals(c.getTimeInMillis(), TimeUtils.toMillis(text, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS));
        assertEquals("03-05 09:07", TimeUtils.format(c.getTimeInMillis(), TimeUtils.TimeFormat.MM_DD_HH_MM));
        // An unreadable or empty time counts as 0.
        assertEquals(0, TimeUtils.toMillis("yesterday", TimeUtils.TimeFormat.YYYY_MM_DD));
        assertEquals(0, TimeUtils.toMillis(null, TimeUtils.TimeFormat.YYYY_MM_DD));
    }

    @Test
    public void countdownShowsWholeSecondsAndUnitsMatchTheirLength() {
        // The countdown drops partial seconds: 59400 ms shows 59 and 999 ms shows 0.
        assertEquals("59秒", TimeUtils.formatCountdown(59400));
        assertEquals("0秒", TimeUtils.formatCountdown(999));
        // TimerView divides a remaining time by these to show "剩余N天/小时/分".
        assertEquals(2, (3 * 86400000L - 1) / TimeUtils.TimeType.DAY.getTime());
        assertEquals(60, TimeUtils.TimeType.HOUR.getTime() / TimeUtils.TimeType.MIN.getTime());
    }
}
