/*
 * Starts the refresh spinner once cached content is flagged. On each layout pass it checks the
 * activity's hasCache flag, and when the flag is set it removes itself, shows the spinner and
 * clears the flag.
 */
package com.hk515.jybdoctor.discover;

import android.view.ViewTreeObserver;

class RefreshLayoutGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final InformationActivity activity;

    RefreshLayoutGlobalLayoutListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // While hasCache is false, the listener stays registered and does nothing.
        if (activity.hasCache) {
            activity.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            activity.refreshLayout.setRefreshing(true);
            activity.hasCache = false;
        }
    }
}
