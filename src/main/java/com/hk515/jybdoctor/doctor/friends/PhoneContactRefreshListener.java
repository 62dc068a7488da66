package com.hk515.jybdoctor.doctor.friends;

import android.view.ViewTreeObserver;

/**
 * With a cached list on screen, shows the refresh spinner while the fresh match is fetched.
 * Removes itself first so it runs once.
 */
class PhoneContactRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhoneContactActivity activity;

    PhoneContactRefreshListener(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (activity.doctors.size() > 0) {
            activity.refreshLayout.setRefreshing(true);
        }
    }
}
