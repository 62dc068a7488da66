/*
 * Turns bitmaps from the calendar's animation callbacks into temporary image views on the
 * activity's imageLayout and starts their exit animation there. Scale and move snapshots take the
 * same path and differ only in the boolean passed to animateOut. Null bitmaps are ignored, and the
 * two end callbacks do nothing.
 */
package com.hk515.jybdoctor.home.tools;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hk515.jybdoctor.views.Calendar.CalendarAnimationListener;

class CalendarImageCallback implements CalendarAnimationListener {
    final PlusSelectDateActivity activity;

    CalendarImageCallback(PlusSelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScaleBitmap(Bitmap scaleBitmap) {
        if (scaleBitmap != null) {
            // Each view is built from the application context and sized to its bitmap
            // (WRAP_CONTENT both ways) before animateOut runs on it.
            ImageView animateView = new ImageView(activity.getApplicationContext());
            animateView.setImageBitmap(scaleBitmap);
            activity.imageLayout.addView(animateView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.animateOut(animateView, false);
        }
    }

    @Override
    public void onMoveBitmap(Bitmap moveBitmap) {
        if (moveBitmap != null) {
            ImageView animateView = new ImageView(activity.getApplicationContext());
            animateView.setImageBitmap(moveBitmap);
            activity.imageLayout.addView(animateView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.animateOut(animateView, true);
        }
    }

    @Override
    public void onScaleEnd() {

    }

    @Override
    public void onMoveEnd() {

    }
}
