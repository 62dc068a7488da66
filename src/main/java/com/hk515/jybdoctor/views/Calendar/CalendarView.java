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
 * Month calendar: a row of weekday names over six weeks, Sunday first. A tap selects a day, a
 * swipe left or right changes the month, a swipe up asks the holder for the week view. Marked
 * days get a dot.
 */
public class CalendarView extends View {

    static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    static final int ROWS = 6;
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The selected day, or null.
     */
    Date selectedDate;
    /**
     * First day of the month shown.
     */
    private final Calendar month = Calendar.getInstance();
    private final List<CalendarDate> otherDates = new ArrayList<CalendarDate>();
    private OnCalendarItemClickListener itemClickListener;
    private OnPullEventListener pullListener;
    private CalendarAnimationListener animationListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float downX;
    private float downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setCalendarData(new Date());
    }

    /**
     * Shows the current month with nothing selected.
     */
    public void initCalendar() {
        selectedDate = null;
        setCalendarData(new Date());
    }

    /**
     * Shows the month of the date.
     */
    public void setCalendarData(Date date) {
        Calendar c = dayOf(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        month.setTimeInMillis(c.getTimeInMillis());
        invalidate();
    }

    /**
     * The selected day when it lies in the month shown, otherwise the month's first day.
     */
    public Date getCalendatDate() {
        if (selectedDate != null && sameMonth(dayOf(selectedDate), month)) {
            return selectedDate;
        }
        return month.getTime();
    }

    public String getYearAndmonth() {
        return yearAndMonth(month);
    }

    /**
     * Selects the day in the given cell of the grid (0 is the top left).
     */
    public void setDownIndex(int index) {
        selectedDate = cellDate(month, index).getTime();
        invalidate();
    }

    public void setOtherDate(List<CalendarDate> dates) {
        otherDates.clear();
        otherDates.addAll(dates);
        invalidate();
    }

    public void setOnItemClickListener(OnCalendarItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener listener) {
        pullListener = listener;
    }

    /**
     * With this listener a swipe only hands over the snapshot; the screen changes the month by
     * calling expand or collapse.
     */
    public void setOnPullEventListener(CalendarAnimationListener listener) {
        animationListener = listener;
    }

    /**
     * Shows the next month.
     */
    public void expand() {
        addMonths(1);
        if (animationListener != null) animationListener.onMoveEnd();
    }

    /**
     * Shows the previous month.
     */
    public void collapse() {
        addMonths(-1);
        if (animationListener != null) animationListener.onScaleEnd();
    }

    void addMonths(int months) {
        month.add(Calendar.MONTH, months);
        invalidate();
    }

    // ---- date arithmetic, shared with WeekView ----

    /**
     * Midnight of the date's day.
     */
    static Calendar dayOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * The Sunday on or before the first day of the month: the top left cell of the grid.
     */
    static Calendar gridStart(Calendar monthStart) {
        Calendar c = (Calendar) monthStart.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        return c;
    }

    static Calendar cellDate(Calendar monthStart, int index) {
        Calendar c = gridStart(monthStart);
        c.add(Calendar.DAY_OF_MONTH, index);
        return c;
    }

    /**
     * Cell of the day in the month's grid; outside 0 to 41 when the day is not in the grid.
     */
    static int cellIndex(Calendar monthStart, Calendar day) {
        return daysBetween(gridStart(monthStart), day);
    }

    /**
     * Whole days from a to b; daylight saving changes do not count.
     */
    static int daysBetween(Calendar a, Calendar b) {
        long aMillis = a.getTimeInMillis() + a.get(Calendar.ZONE_OFFSET) + a.get(Calendar.DST_OFFSET);
        long bMillis = b.getTimeInMillis() + b.get(Calendar.ZONE_OFFSET) + b.get(Calendar.DST_OFFSET);
        return (int) Math.floor((bMillis - aMillis) / (double) DAY_MILLIS);
    }

    static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    static boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    static String yearAndMonth(Calendar c) {
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    private boolean isMarked(Calendar day) {
        for (CalendarDate d : otherDates) {
            if (d.year == day.get(Calendar.YEAR) && d.month == day.get(Calendar.MONTH) + 1
                    && d.day == day.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
        }
        return false;
    }

    // ---- drawing and touch ----

    float headerHeight() {
        return 30 * density;
    }

    float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (headerHeight() + ROWS * rowHeight());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        drawWeekdays(canvas, paint, cellWidth, headerHeight(), density);
        Calendar today = dayOf(new Date());
        Calendar selected = selectedDate == null ? null : dayOf(selectedDate);
        for (int i = 0; i < ROWS * 7; i++) {
            Calendar day = cellDate(month, i);
            float cx = (i % 7 + 0.5f) * cellWidth;
            float cy = headerHeight() + (i / 7 + 0.5f) * rowHeight();
            drawDay(canvas, paint, cx, cy, Math.min(cellWidth, rowHeight()) * 0.4f, density, day,
                    sameMonth(day, month), selected != null && sameDay(day, selected), sameDay(day, today), isMarked(day));
        }
    }

    static void drawWeekdays(Canvas canvas, Paint paint, float cellWidth, float height, float density) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(13 * density);
        paint.setColor(0xff999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEKDAYS[i], (i + 0.5f) * cellWidth, height * 0.65f, paint);
        }
    }

    static void drawDay(Canvas canvas, Paint paint, float cx, float cy, float radius, float density, Calendar day,
                        boolean inMonth, boolean selected, boolean today, boolean marked) {
        if (selected) {
            paint.setColor(0xff0288ce);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * density);
        paint.setColor(selected ? 0xffffffff : today ? 0xff0288ce : inMonth ? 0xff333333 : 0xffcccccc);
        canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, cy + 5 * density, paint);
        if (marked) {
            paint.setColor(selected ? 0xffffffff : 0xffff6633);
            canvas.drawCircle(cx, cy + radius * 0.75f, 2 * density, paint);
        }
    }

    Bitmap snapshot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                float swipe = 40 * density;
                if (Math.abs(dx) > swipe && Math.abs(dx) > Math.abs(dy)) {
                    onSwipe(dx < 0);
                } else if (dy < -swipe && Math.abs(dy) > Math.abs(dx)) {
                    if (pullListener != null) pullListener.showWeek();
                } else if (Math.abs(dx) < swipe && Math.abs(dy) < swipe) {
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void onSwipe(boolean next) {
        Bitmap snapshot = snapshot();
        if (animationListener != null) {
            if (next) {
                animationListener.onMoveBitmap(snapshot);
            } else {
                animationListener.onScaleBitmap(snapshot);
            }
            return;
        }
        addMonths(next ? 1 : -1);
        if (pullListener != null) {
            if (next) {
                pullListener.animateSnapshotLeft(snapshot);
            } else {
                pullListener.animateSnapshotRight(snapshot);
            }
        }
    }

    /**
     * Selects the tapped day; a day of the next or previous month also brings that month up.
     */
    void onTap(float x, float y) {
        if (y < headerHeight() || getWidth() <= 0) {
            return;
        }
        int column = Math.min(6, (int) (x / (getWidth() / 7f)));
        int row = Math.min(ROWS - 1, (int) ((y - headerHeight()) / rowHeight()));
        Calendar day = cellDate(month, row * 7 + column);
        selectedDate = day.getTime();
        if (!sameMonth(day, month)) {
            setCalendarData(selectedDate);
        }
        invalidate();
        if (itemClickListener != null) {
            Calendar last = (Calendar) month.clone();
            last.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
            itemClickListener.onItemClick(month.getTime(), last.getTime(), selectedDate);
        }
    }

    /**
     * Told the first and last day of the month shown and the tapped day. Implement either
     * method; onItemClick hands on to onCalendarItemClick.
     */
    public interface OnCalendarItemClickListener {
        default void onItemClick(Date minDate, Date maxDate, Date date) {
            onCalendarItemClick(minDate, maxDate, date);
        }

        default void onCalendarItemClick(Date dateBegin, Date dateEnd, Date selectDay) {
        }
    }
}
