/*
 * Opens the soft keyboard on the search input at the first global layout pass after this listener
 * is registered.
 */
package com.hk515.jybdoctor.activitys;

import android.view.ViewTreeObserver;

import com.hk515.util.KeyboardUtils;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseSearchActivity activity;

    KeyboardLayoutListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so it runs once rather than on every later layout
        // pass.
        activity.searchInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        KeyboardUtils.showKeyboard(activity, activity.searchInput);
    }
}
