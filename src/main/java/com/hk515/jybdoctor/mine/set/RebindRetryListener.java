/*
 * Handles the buttons of the 'captcha sent' dialog. Confirming raises the keyboard on the captcha
 * field at once, and again 200 ms later through message 4112 on the activity's handler. Cancelling
 * does nothing.
 */
package com.hk515.jybdoctor.mine.set;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.KeyboardUtils;

class RebindRetryListener implements DialogHelper.ChoiceCallback {

    private final RebindMobilePhoneHandler handler;

    RebindRetryListener(RebindMobilePhoneHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm(int index) {

        handler.activity.handler.sendEmptyMessageDelayed(4112, 200);
        KeyboardUtils.showKeyboard(handler.activity, handler.activity.validateCodeEdit);
    }

    @Override
    public void onCancel(int index) {

    }
}
