/*
 * Delayed task whose only work is calling DatabaseManager.getInstance, posted 800 ms after the
 * update receiver is registered.
 */
package com.hk515.jybdoctor.init;

import com.hk515.jybdoctor.common.im.chat.DatabaseManager;

class ImConnectRunnable implements Runnable {

    final InitActivity activity;

    ImConnectRunnable(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DatabaseManager.getInstance();
    }
}
