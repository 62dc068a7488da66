/*
 * Closes the add-patient screen when the user picks the cancel choice of a confirm dialog, and
 * leaves it open on confirm.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.helper.DialogHelper;

class AddPatientCancelDialogListener implements DialogHelper.ChoiceCallback {

    final AddPatientActivity activity;

    AddPatientCancelDialogListener(AddPatientActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirm does nothing, so the dialog closes and the add-patient screen stays open for more
     * selection.
     */
    @Override
    public void onConfirm(int i) {

    }

    @Override
    public void onCancel(int i) {
        activity.finish();
    }
}
