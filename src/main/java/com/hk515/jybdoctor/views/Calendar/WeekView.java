/*
 * Draws the seven days starting at weekStart, reusing CalendarView's static date arithmetic and
 * drawing. setCalendarData, setDwonDate, addWeeks and taps all end in update, which recomputes
 * selectedIndex and downIndexes from selectedDate and weekStart, then redraws. A horizontal swipe
 * snapshots the old week before moving, so the holder can slide that picture away while the new
 * week is already drawn.
 */
package com.hk515.jybdoctor.views.Calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One week of the calendar, Sunday first. A tap selects a day, a swipe left or right changes the
 * week, a swipe down asks the holder for the month view.
 */
public class WeekView extends View {

    /**
     * The selected day, or null.
     */
    Date selectedDate;
    /**
     * Column (0 to 6) of the selected day in the week shown; 7 when it is not in this week.
     */
    int selectedIndex = 7;
    /**
     * For each column, the cell of that day in the month grid of getCalendatData()'s month.
     */
    int[] downIndexes = new int[7];
    /**
     * Sunday of the week shown.
     */
    private Calendar weekStart;
    /**
     * Compared by day through dayOf, so the time of day of each date is ignored.
     */
    private final List<Date> otherDates = new ArrayList<Date>();
    private OnWeekItemClickListener itemClickListener;
    private OnPullEventListener pullListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float downX;
    private float downY;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setCalendarData(new Date());
    }

    /**
     * Shows the week of the date.
     */
    public void setCalendarData(Date date) {
        Calendar c = CalendarView.dayOf(date);
        // Steps back to Sunday: Sunday is 1, so a Wednesday (4) moves 1 - 4 = -3 days.
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        weekStart = c;
        update();
    }

    /**
     * The selected day when it lies in the week shown, otherwise the week's Sunday.
     */
    public Date getCalendatData() {
        // Relies on selectedIndex being current, which update guarantees after every change of
        // week or selection.
        return selectedIndex < 7 ? selectedDate : weekStart.getTime();
    }

    public String getYearAndmonth() {
        // For a week spanning two months this is Sunday's month unless the selected day falls in
        // the later month.
        return CalendarView.yearAndMonth(CalendarView.dayOf(getCalendatData()));
    }

    /**
     * Does not move the week: a date outside the week shown is kept but not highlighted
     * (selectedIndex stays 7).
     */
    public void setDwonDate(Date date) {
        selectedDate = date;
        update();
    }

    /**
     * Marks do not affect selectedIndex or downIndexes, so a redraw is enough here.
     */
    public void setOtherDate(List<Date> dates) {
        otherDates.clear();
        otherDates.addAll(dates);
        invalidate();
    }

    public void setOnItemClickListener(OnWeekItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener listener) {
        pullListener = listener;
    }

    void addWeeks(int weeks) {
        // Calendar carries the day over month and year ends, e.g. Sunday the 28th plus one week
        // lands in the next month.
        weekStart.add(Calendar.DAY_OF_MONTH, 7 * weeks);
        update();
    }

    /**
     * Works on a clone so weekStart itself is never moved.
     */
    Calendar dayAt(int column) {
        Calendar c = (Calendar) weekStart.clone();
        c.add(Calendar.DAY_OF_MONTH, column);
        return c;
    }

    /**
     * Works out selectedIndex and downIndexes for the week shown.
     */
    private void update() {
        // Reset first so a column from the previous week cannot survive when the selection is not
        // in this one.
        selectedIndex = 7;
        if (selectedDate != null) {
            // Example: weekStart Sunday the 5th and selected Tuesday the 7th give column 2; a day
            // in another week gives a value outside 0 to 6.
            int column = CalendarView.daysBetween(weekStart, CalendarView.dayOf(selectedDate));
            if (column >= 0 && column < 7) {
                selectedIndex = column;
            }
        }
        // Must run after selectedIndex is set, because getCalendatData reads it to pick the month.
        Calendar month = CalendarView.dayOf(getCalendatData());
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 7; i++) {
            // Example: a month whose 1st is a Wednesday has its grid start three days earlier, so
            // the 1st gets cell 3; days outside that month's grid give values below 0 or above 41.
            downIndexes[i] = CalendarView.cellIndex(month, dayAt(i));
        }
        invalidate();
    }

    private boolean isMarked(Calendar day) {
        for (Date d : otherDates) {
            if (CalendarView.sameDay(CalendarView.dayOf(d), day)) {
                return true;
            }
        }
        return false;
    }

    private float headerHeight() {
        return 30 * density;
    }

    private float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted height is one header plus one row, 30 + 44 = 74 dp.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (headerHeight() + rowHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        CalendarView.drawWeekdays(canvas, paint, cellWidth, headerHeight(), density);
        Calendar today = CalendarView.dayOf(new Date());
        for (int i = 0; i < 7; i++) {
            Calendar day = dayAt(i);
            // inMonth is always true, so no day of the week is greyed; the highlight comes from
            // selectedIndex rather than comparing dates.
            CalendarView.drawDay(canvas, paint, (i + 0.5f) * cellWidth, headerHeight() + rowHeight() / 2,
                    Math.min(cellWidth, rowHeight()) * 0.4f, density, day, true, i == selectedIndex,
                    CalendarView.sameDay(day, today), isMarked(day));
        }
    }

    private Bitmap snapshot() {
        // Before layout the view has no size and the swipe hands the holder null.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            float swipe = 40 * density;
            if (Math.abs(dx) > swipe && Math.abs(dx) > Math.abs(dy)) {
                // Taken before addWeeks so the picture shows the week being left.
                Bitmap snapshot = snapshot();
                // A finger moving left (dx < 0) goes to the next week, moving right to the
                // previous one.
                addWeeks(dx < 0 ? 1 : -1);
                if (pullListener != null) {
                    if (dx < 0) {
                        pullListener.animateSnapshotLeft(snapshot);
                    } else {
                        pullListener.animateSnapshotRight(snapshot);
                    }
                }
            } else if (dy > swipe && Math.abs(dy) > Math.abs(dx)) {
                // Only a mostly vertical downward move of more than 40 dp asks for the month view.
                if (pullListener != null) pullListener.showCalendar();
            } else if (Math.abs(dx) < swipe && Math.abs(dy) < swipe && getWidth() > 0) {
                // Clamped to 6 so a touch at the right edge (x equal to the width) still maps to
                // Saturday.
                int column = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
                // dayAt keeps weekStart's midnight, so the selected date carries no time of day.
                selectedDate = dayAt(column).getTime();
                update();
                if (itemClickListener != null) {
                    itemClickListener.onWeekItemClick(selectedDate);
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, is what makes the view receive the later
        // ACTION_UP.
        return true;
    }

    public interface OnWeekItemClickListener {
        void onWeekItemClick(Date selectDay);
    }
}
