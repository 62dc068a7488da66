/*
 * Runnable that, when run, asks KeyboardUtils to show the soft keyboard for
 * DoctorAssistantActivity's edit_input field.
 */
package com.hk515.jybdoctor.home;

import com.hk515.util.KeyboardUtils;

class ShowInputRunnable implements Runnable {
    final DoctorAssistantActivity activity;

    ShowInputRunnable(DoctorAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtils.showKeyboard(activity, activity.edit_input);
    }
}
