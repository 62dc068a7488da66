package com.hk515.jybdoctor.doctor.friends;

import android.view.MotionEvent;
import android.view.View;

import com.hk515.util.KeyboardUtils;

/**
 * Set on the list: a touch there takes the focus off the search box and hides the keyboard.
 */
class SearchBoxTouchListener implements View.OnTouchListener {
    final BaseFriendsActivity activity;

    SearchBoxTouchListener(BaseFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.searchInput.hasFocus()) {
            activity.searchInput.clearFocus();
            KeyboardUtils.hideKeyboard(activity);
        }
        // Not consumed, so the list still scrolls and takes clicks.
        return false;
    }
}
