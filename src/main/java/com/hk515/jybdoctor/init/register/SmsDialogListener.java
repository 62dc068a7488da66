/*
 * Handles confirmation of the captcha-sent dialog. Outside environment 2 it fills the captcha
 * field with savedText, moves the cursor to its end, and posts a keyboard toggle on the password
 * field. In environment 2 it instead sends code 4 after 200 ms, which RegisterHandler maps to a
 * keyboard toggle on the captcha field.
 */
package com.hk515.jybdoctor.init.register;

import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.DialogHelper;

class SmsDialogListener implements DialogHelper.ChoiceCallback {
    final RegisterHandler handler;

    SmsDialogListener(RegisterHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm(int which) {
        if (AppConfig.environment != 2) {
            handler.activity.validateCodeEdit.setText(handler.activity.savedText);
            handler.activity.validateCodeEdit.setSelection(handler.activity.savedText.length());
            handler.activity.passwordEdit.post(new HideKeyboardTask(this));
        } else {
            handler.activity.handler.sendEmptyMessageDelayed(4, 200L);
        }
    }

    @Override
    public void onCancel(int which) {
    }
}
