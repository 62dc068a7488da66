/*
 * Consumes every touch on the renewal popup's root; returning true keeps touches from reaching
 * views beneath. A finger lifting above the top of rl_bottom (e.g. y 500 with the top at 900)
 * dismisses the popup.
 */
package com.hk515.jybdoctor.common.bp;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hk515.jybdoctor.R;

class ResubscribeTouchListener implements View.OnTouchListener {
    final SubscribePopup popup;
    final ViewGroup group;

    ResubscribeTouchListener(SubscribePopup popup, ViewGroup group) {
        this.popup = popup;
        this.group = group;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = group.findViewById(R.id.rl_bottom).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismissPopup();
            }
        }
        return true;
    }

}
