package com.hk515.jybdoctor.doctor.friends;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the search box, which sits in a list header: a touch gives it the focus back (the list
 * touch listener takes it away), so typing starts the search.
 */
class ListTouchListener implements View.OnTouchListener {
    final BaseFriendsActivity activity;

    ListTouchListener(BaseFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.searchInput.setFocusableInTouchMode(true);
            activity.searchInput.requestFocus();
        }
        return false;
    }
}
