/*
 * Handles the "no patient selected" dialog from the done button: confirm closes the add-patient
 * screen, cancel keeps it open.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.helper.DialogHelper;

class AddPatientExitDialogListener implements DialogHelper.ChoiceCallback {

    /**
     * The activity is reached through the done-button listener that opened this dialog.
     */
    final AddPatientDoneClickListener owner;

    AddPatientExitDialogListener(AddPatientDoneClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(int i) {
        owner.activity.finish();
    }

    @Override
    public void onCancel(int i) {

    }
}
