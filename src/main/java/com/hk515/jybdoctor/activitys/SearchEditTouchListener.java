/*
 * Handles touch down and up on the search input when history exists. It opens the keyboard, then
 * shows the suggestion drop-down 500 ms later through a ShowDropDownTask posted on searchHandler.
 */
package com.hk515.jybdoctor.activitys;

import android.view.MotionEvent;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.util.KeyboardUtils;

class SearchEditTouchListener implements View.OnTouchListener {

    final BaseSearchActivity activity;

    SearchEditTouchListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.edit_input:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (activity.history.size() > 0) {
                        // Show soft keyboard
                        KeyboardUtils.showKeyboard(activity, activity.searchInput);
                        activity.searchHandler.postDelayed(new ShowDropDownTask(this), 500);
                        // Returning true consumes the event, so the input's own touch handling
                        // does not run; with no history the touch falls through and false is
                        // returned.
                        return true;
                    }
                }
                break;
        }

        return false;
    }
}
