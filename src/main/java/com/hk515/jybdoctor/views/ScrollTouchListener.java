package com.hk515.jybdoctor.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * When the finger lifts, starts watching the scroll position until the fling stops. The touch is
 * not consumed.
 */
class ScrollTouchListener implements View.OnTouchListener {
    private final FloatTabScrollView scrollView;

    ScrollTouchListener(FloatTabScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && scrollView.handler != null) {
            scrollView.handler.sendMessageDelayed(
                    scrollView.handler.obtainMessage(ScrollHandler.WHAT_CHECK, scrollView.getScrollY(), 0),
                    ScrollHandler.CHECK_DELAY_MS);
        }
        return false;
    }
}
