/*
 * Checks the month and week calendar views: the month grid starts on a Sunday before the 1st,
 * weeks step across a year end, months step with expand and collapse, and a touch at a pixel maps
 * to a day. Dates go in and out as yyyy-MM-dd text.
 */
package com.hk515.jybdoctor.views.Calendar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewTest {

    /**
     * Parsing and printing both use the default time zone, so day() gives local midnight and
     * prints back as the same text.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private Date day(String text) throws Exception {
        return format.parse(text);
    }

    @Test
    public void monthGridStartsOnTheSundayBeforeTheFirst() throws Exception {
        Calendar october = CalendarView.dayOf(day("2024-10-01"));
        // October 1, 2024 is a Tuesday, so the grid starts two cells earlier on September 29;
        // October 31 is then cell 2 + 30 = 32, and cellIndex maps that date back to 32.
        assertEquals("2024-09-29", format.format(CalendarView.gridStart(october).getTime()));
        assertEquals("2024-10-31", format.format(CalendarView.cellDate(october, 32).getTime()));
        assertEquals(32, CalendarView.cellIndex(october, CalendarView.dayOf(day("2024-10-31"))));
    }

    @Test
    public void weekAcrossYearEndIndexesItsDaysInTheSelectedDaysMonth() throws Exception {
        WeekView week = new WeekView(RuntimeEnvironment.getApplication());
        week.setDwonDate(day("2025-01-02"));
        week.setCalendarData(day("2024-12-31"));
        // Index 4 is January 2 counted from Sunday December 29 (29, 30, 31, Jan 1, Jan 2), so the
        // index is taken in the down date's January grid, not in December.
        assertEquals(4, week.selectedIndex);
        assertEquals("2025年1月", week.getYearAndmonth());
        // January 2025 starts on a Wednesday, so its grid starts on Sunday 2024-12-29.
        assertEquals(0, week.downIndexes[0]);
        assertEquals(4, week.downIndexes[4]);

        // One week later the date becomes Sunday January 5, cell 7 of the same January grid.
        week.addWeeks(1);
        assertEquals(7, week.selectedIndex);
        assertEquals("2025-01-05", format.format(week.getCalendatData()));
    }

    @Test
    public void monthViewMovesOverTheYearAndReportsTappedDay() throws Exception {
        CalendarView month = new CalendarView(RuntimeEnvironment.getApplication());
        month.setCalendarData(day("2024-12-15"));
        // expand moves forward one month and collapse back one, so December goes to January, back
        // to December, then to November.
        month.expand();
        assertEquals("2025年1月", month.getYearAndmonth());
        month.collapse();
        month.collapse();
        assertEquals("2024年11月", month.getYearAndmonth());

        final Date[] reported = new Date[3];
        month.setOnItemClickListener(new CalendarView.OnCalendarItemClickListener() {
            @Override
            public void onCalendarItemClick(Date begin, Date end, Date selected) {
                reported[0] = begin;
                reported[1] = end;
                reported[2] = selected;
            }
        });
        // Width 700 gives seven 100-pixel columns, so x = 350 is the middle of the fourth column
        // and y the middle of the second row below the header; cell 7 + 3 = 10 counted from
        // October 27 is November 6.
        month.layout(0, 0, 700, 1000);
        // Second row, fourth column of November 2024 (grid from Sunday 2024-10-27).
        float x = 3.5f * 100;
        float y = month.headerHeight() + 1.5f * month.rowHeight();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap; the listener gets the tapped day
        // plus the first and last days of its month.
        month.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("2024-11-06", format.format(reported[2]));
        assertEquals("2024-11-01", format.format(reported[0]));
        assertEquals("2024-11-30", format.format(reported[1]));
        assertEquals("2024-11-06", format.format(month.getCalendatDate()));
    }
}
