package com.hk515.jybdoctor.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Checks the scroll position again and again until it stops changing, then tells the sticky
 * listener whether a sticky view is pinned at the top.
 */
class ScrollHandler extends Handler {
    static final int WHAT_CHECK = 1;
    static final int CHECK_DELAY_MS = 20;

    private final FloatTabScrollView scrollView;

    ScrollHandler(FloatTabScrollView scrollView) {
        super(Looper.getMainLooper());
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != WHAT_CHECK) {
            return;
        }
        int scrollY = scrollView.getScrollY();
        if (scrollY != msg.arg1) {
            sendMessageDelayed(obtainMessage(WHAT_CHECK, scrollY, 0), CHECK_DELAY_MS);
        } else if (scrollView.stickyListener != null) {
            if (scrollView.stickyView != null) {
                scrollView.stickyListener.onStickyShown();
            } else {
                scrollView.stickyListener.onStickyHidden();
            }
        }
    }
}
