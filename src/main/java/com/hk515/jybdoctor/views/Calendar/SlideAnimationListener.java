package com.hk515.jybdoctor.views.Calendar;

import android.view.View;
import android.view.animation.Animation;

/**
 * Removes the snapshot from the calendar once it has slid out.
 */
class SlideAnimationListener implements Animation.AnimationListener {
    private final CalendarOrWeekView parent;
    private final View snapshot;

    SlideAnimationListener(CalendarOrWeekView parent, View snapshot, boolean showLeft) {
        this.parent = parent;
        this.snapshot = snapshot;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removing a view inside its own animation callback is not allowed, so it is posted.
        parent.post(new Runnable() {
            @Override
            public void run() {
                snapshot.clearAnimation();
                parent.removeView(snapshot);
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
