/*
 * Hides the web activity's progress bar once an animation finishes or is cancelled; the start and
 * repeat callbacks do nothing.
 */
package com.hk515.jybdoctor.activitys;

import android.animation.Animator;
import android.view.View;

class HideViewAnimatorListener implements Animator.AnimatorListener {

    final BaseWebActivity activity;

    HideViewAnimatorListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }

    }
    /**
     * Cancel also hides the bar, so an interrupted animation does not leave it on screen; the null
     * check covers an activity whose progressBar is not set.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
