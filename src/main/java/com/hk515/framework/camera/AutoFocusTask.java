/*
 * One tick of the periodic autofocus chain: it asks AutoFocusManager for a focus, then reposts
 * itself after the manager's current period while that period is above zero.
 */
package com.hk515.framework.camera;

import com.hk515.util.LogUtils;

/**
 * 自动对焦的Task
 */
class AutoFocusTask implements Runnable {
    final AutoFocusManager manager;

    AutoFocusTask(AutoFocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.requestAutoFocus();
            // The period is read after the request, so a period set to zero in the meantime ends
            // the chain; an exception from the request also skips the repost.
            int delay = manager.period.get();
            if (delay > 0) {
                manager.scheduleAutoFocusDelayed(delay);
            }
        } catch (Exception e) {
            LogUtils.logException("AutoFocusManager:autoFocus error", e);
        }
    }
}
