/*
 * Closes the rebind screen whichever button of the success dialog is pressed, because onConfirm
 * and onCancel both call finish. The index of the choice is ignored.
 */
package com.hk515.jybdoctor.mine.set;

import com.hk515.jybdoctor.helper.DialogHelper;

class RebindFinishListener implements DialogHelper.ChoiceCallback {

    private final RebindMobilePhoneActivity activity;

    RebindFinishListener(RebindMobilePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int index) {
        activity.finish();
    }

    @Override
    public void onCancel(int index) {
        activity.finish();
    }
}
