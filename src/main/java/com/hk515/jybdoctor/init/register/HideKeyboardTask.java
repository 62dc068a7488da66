/*
 * A Runnable that toggles the soft keyboard for the password field, reaching the activity through
 * the dialog listener's handler.
 */
package com.hk515.jybdoctor.init.register;

import com.hk515.util.KeyboardUtils;

class HideKeyboardTask implements Runnable {
    private final SmsDialogListener listener;

    HideKeyboardTask(SmsDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        KeyboardUtils.toggleSoftInput(listener.handler.activity, listener.handler.activity.passwordEdit);
    }
}
