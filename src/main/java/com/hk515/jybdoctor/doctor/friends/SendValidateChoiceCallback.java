package com.hk515.jybdoctor.doctor.friends;

import com.hk515.jybdoctor.helper.DialogHelper;

/**
 * Closes the send screen whichever button of its notice dialog is pressed.
 */
class SendValidateChoiceCallback implements DialogHelper.ChoiceCallback {
    final SendValidateMessageActivity activity;

    SendValidateChoiceCallback(SendValidateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int which) {
        activity.finish();
    }

    @Override
    public void onCancel(int which) {
        activity.finish();
    }
}
