package com.hk515.jybdoctor.views.Calendar;

import android.graphics.Bitmap;

/**
 * Swipe callbacks of a CalendarView that leaves the month change to its screen: the screen
 * animates the snapshot away and then calls expand (next month) or collapse (previous month).
 */
public interface CalendarAnimationListener {
    /**
     * Swiped right, towards the previous month.
     */
    void onScaleBitmap(Bitmap scaleBitmap);

    /**
     * Swiped left, towards the next month.
     */
    void onMoveBitmap(Bitmap moveBitmap);

    /**
     * collapse has shown the previous month.
     */
    void onScaleEnd();

    /**
     * expand has shown the next month.
     */
    void onMoveEnd();
}
