package com.hk515.jybdoctor.views.Calendar;

import android.graphics.Bitmap;

/**
 * What the month and week views ask of their holder: switching between them when pulled up or
 * down, and sliding away the snapshot of the month or week that was just left.
 */
public interface OnPullEventListener {
    void showCalendar();

    void showWeek();

    /**
     * The view moved on to the next month or week; the snapshot of the old one slides out to the
     * left.
     */
    void animateSnapshotLeft(Bitmap snapshot);

    /**
     * The view moved back; the snapshot slides out to the right.
     */
    void animateSnapshotRight(Bitmap snapshot);
}
