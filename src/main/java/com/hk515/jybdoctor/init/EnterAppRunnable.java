/*
 * Delayed task that moves the start-up activity on to its guide or next screen.
 */
package com.hk515.jybdoctor.init;

class EnterAppRunnable implements Runnable {

    final InitActivity activity;

    EnterAppRunnable(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.launchNextScreen();
    }
}
