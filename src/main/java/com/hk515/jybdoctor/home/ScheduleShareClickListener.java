/*
 * Captures the calendar view as a bitmap, stores it in calendarBitmap and plays the calendar's
 * left-hand snapshot animation with it. Apart from the animation direction, it mirrors the save
 * listener.
 */
package com.hk515.jybdoctor.home;

import android.graphics.Bitmap;
import android.view.View;

class ScheduleShareClickListener implements View.OnClickListener {

    final MyscheduleActivity activity;

    ScheduleShareClickListener(MyscheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.calendarBitmap = null;
        activity.calendarView.setDrawingCacheEnabled(true);
        // The bitmap is taken from the cache before destroyDrawingCache frees it, and the
        // animation then uses that bitmap.
        activity.calendarBitmap = Bitmap.createBitmap(activity.calendarView.getDrawingCache());
        activity.calendarView.destroyDrawingCache();
        activity.calendarView.animateSnapshotLeft(activity.calendarBitmap);
    }
}
