/*
 * Runnable that raises the soft keyboard on the given activity's announcement edit field when it
 * runs.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.util.KeyboardUtils;

class ShowKeyboardRunnable implements Runnable {
    final GroupAnnouncementEidtActivity activity;
    ShowKeyboardRunnable(GroupAnnouncementEidtActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        KeyboardUtils.showKeyboard(activity, activity.etNotice);
    }
}
