/*
 * Captures the calendar view as a bitmap, stores it in calendarBitmap and hands it to the
 * calendar's right-hand snapshot animation. Apart from the animation direction, it matches the
 * share listener.
 */
package com.hk515.jybdoctor.home;

import android.graphics.Bitmap;
import android.view.View;

class ScheduleSaveClickListener implements View.OnClickListener {

    final MyscheduleActivity activity;

    ScheduleSaveClickListener(MyscheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.calendarBitmap = null;
        // The drawing cache must be enabled before getDrawingCache can return the rendered view.
        // The bitmap is taken from the cache before destroyDrawingCache frees it.
        activity.calendarView.setDrawingCacheEnabled(true);
        activity.calendarBitmap = Bitmap.createBitmap(activity.calendarView.getDrawingCache());
        activity.calendarView.destroyDrawingCache();
        activity.calendarView.animateSnapshotRight(activity.calendarBitmap);
    }
}
