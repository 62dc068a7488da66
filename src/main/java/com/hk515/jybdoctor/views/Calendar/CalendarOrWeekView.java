/*
 * Hosts a month calendar and a week strip, inflated from one layout, and shows one of them at a
 * time; both children report pull events to this view. initViews must run before any other method,
 * because every other method goes through monthView and weekView. Switching views copies the
 * selected date and the shown data from the visible child into the other. Swipe snapshots are laid
 * over the children and slid out sideways, and the navigation labels, once set, are renamed for
 * month or week on each switch.
 */
package com.hk515.jybdoctor.views.Calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarOrWeekView extends FrameLayout implements OnPullEventListener {
    private Context context;
    public TextView yearMonthView;
    CalendarView monthView;
    WeekView weekView;
    private View calendarLayout;//周的父view
    private TranslateAnimation slideAnimation;
    private Animation alphaAnimation;
    private ImageView snapshotView;

    private TextView prevText;
    private TextView nextText;

    public CalendarOrWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CalendarOrWeekView(Context context) {
        super(context);
        this.context = context;
    }

    public CalendarOrWeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public void initViews(Activity activity) {
        calendarLayout = activity.getLayoutInflater().inflate(R.layout.view_canlendarorweek, null);
        monthView = (CalendarView) calendarLayout.findViewById(R.id.canlendar);
        weekView = (WeekView) calendarLayout.findViewById(R.id.week);
        monthView.setOnPullEventListener(this);
        weekView.setOnPullEventListener(this);
        this.addView(calendarLayout);
        // The month view starts hidden, so the week strip shows first and the first toggleView
        // call goes to showCalendar.
        monthView.setVisibility(View.GONE);
    }

    public void setCalendarData(Date sDate) {
        weekView.setCalendarData(sDate);
        monthView.setCalendarData(sDate);
    }

    public String getCanlendarYearAndmonth() {
        String yearAndMonth = monthView.getYearAndmonth();
        return yearAndMonth;
    }

    /**
     * Reads from whichever child is showing: the month view when the week strip is GONE, otherwise
     * the week strip.
     */
    public String getToYearOrWeek() {
        String yearAndMonth;
        if (weekView.getVisibility() == View.GONE) {
            yearAndMonth = monthView.getYearAndmonth();
        } else {
            yearAndMonth = weekView.getYearAndmonth();
        }
        return yearAndMonth;
    }

    public String getWeekYearAndmonth() {
        String yearAndMonth = weekView.getYearAndmonth();
        return yearAndMonth;
    }

    /**
     * Marks extra dates in both views from strings in yyyy-MM-dd form. A null or empty list
     * returns at once, so earlier marks stay. The month view gets CalendarDate fields split on
     * dashes. The week view gets Date objects from SimpleDateFormat, and a string the formatter
     * can't parse is left out of the week list only.
     */
    public void setOtherDates(List<String> ListDate) {
        List<CalendarDate> list = new ArrayList<>();
        List<Date> list2 = new ArrayList<>();
        CalendarDate d;
        int year;
        int month;
        int day;
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date datetime;
        if (ListDate != null && ListDate.size() > 0) {
            for (String s : ListDate) {
                d = new CalendarDate();
                // Each string is split on '-' into year, month and day parts; parseInt turns a
                // part such as "08" into 8.
                year = Integer.parseInt(s.split("-")[0]);
                month = Integer.parseInt(s.split("-")[1]);
                day = Integer.parseInt(s.split("-")[2]);
                d.year = year;
                d.month = month;
                d.day = day;
                LogUtils.error("Dlist:" + year + "-" + month + "-" + day);
                list.add(d);
                try {
                    datetime = sDateFormat.parse(s);
                    list2.add(datetime);
                } catch (ParseException e) {
                    // 无法解析的日期不加入周视图
                }
            }
            monthView.setOtherDate(list);
            weekView.setOtherDate(list2);
        }
    }

    /**
     * Fades the view from full to 0.1 opacity while sliding it xValue pixels sideways over 600 ms.
     * fillAfter holds it at the end state rather than snapping back. SlideAnimationListener
     * receives this container, the view and the direction flag.
     */
    public void animateOut(final View view, final int xValue, final boolean showLeft) {//向左栏还是向右栏拖动
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setAnimationListener(new SlideAnimationListener(this, view, showLeft));
        alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        slideAnimation = new TranslateAnimation(0, xValue, 0, 0);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(slideAnimation);
        animationSet.setDuration(600);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
        destroyDrawingCache();
    }

    /**
     * Moves to the week strip only when the month is visible and the week is GONE; any other
     * visibility state goes to showCalendar.
     */
    public void toggleView() {
        if (weekView.getVisibility() == View.GONE && monthView.getVisibility() == View.VISIBLE) {//当前是月历视图，改为周视图
            showWeek();
        } else {//当前为周回退月历
            showCalendar();
        }
    }

    @Override
    public void showCalendar() {
        // With a date chosen in the week strip, the month view takes that selection and the week's
        // data. selectedIndex picks from downIndexes only when it is below 7; otherwise the
        // month's down index stays as it was.
        if (weekView.selectedDate != null) {
            monthView.selectedDate = weekView.selectedDate;
            monthView.setCalendarData(weekView.getCalendatData());
            if (weekView.selectedIndex < 7) {
                monthView.setDownIndex(weekView.downIndexes[weekView.selectedIndex]);
            }
        } else {
            monthView.setCalendarData(weekView.getCalendatData());
        }
        monthView.setVisibility(View.VISIBLE);
        weekView.setVisibility(View.GONE);
        if (prevText != null && nextText != null) {
            prevText.setText("上一月");
            nextText.setText("下一月");
        }
    }

    @Override
    public void showWeek() {
        // The month's selected date becomes both the down date and the data date of the week
        // strip; without a selection, the month's current calendar date is used.
        if (monthView.selectedDate != null) {
            weekView.setDwonDate(monthView.selectedDate);
            weekView.setCalendarData(monthView.selectedDate);
        } else {
            weekView.setCalendarData(monthView.getCalendatDate());

        }
        monthView.setVisibility(View.GONE);
        weekView.setVisibility(View.VISIBLE);
        if (prevText != null && nextText != null) {
            prevText.setText("上一周");
            nextText.setText("下一周");
        }
    }

    @Override
    public void animateSnapshotLeft(Bitmap a) {//控件拖动时动画
        if (a != null) {
            snapshotView = new ImageView(context);
            snapshotView.setImageBitmap(a);
            addView(snapshotView, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
            animateOut(snapshotView, -weekView.getWidth(), true);
        }
    }

    @Override
    public void animateSnapshotRight(Bitmap a) {
        if (a != null) {
            snapshotView = new ImageView(context);
            snapshotView.setImageBitmap(a);
            addView(snapshotView, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
            animateOut(snapshotView, weekView.getWidth(), false);
        }
    }

    public void setOnItemCalendarClick(CalendarView.OnCalendarItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            monthView.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * 设置周视图的点击监听事件
     *
     * @param itemClickListener
     */
    public void setOnItemWeekClick(WeekView.OnWeekItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            weekView.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * 设置指向视图翻日期的控件
     *
     * @param prveText
     * @param nextText
     */
    public void setNavigationViews(TextView prveText, TextView nextText) {
        // Neither field changes unless both views are given. While the fields are null,
        // showCalendar and showWeek skip relabelling.
        if (prveText != null && nextText != null) {
            this.prevText = prveText;
            this.nextText = nextText;
        }
    }
}
