package com.hk515.jybdoctor.doctor.friends;

import android.view.ViewTreeObserver;

/**
 * With a cached list on screen, starts a refresh (page 1) once layout is done. It removes itself
 * first so it runs only once.
 */
class BaseFriendsRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseFriendsActivity activity;

    BaseFriendsRefreshListener(BaseFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.loadData(1);
    }
}
