/*
 * Runs when the unbind dialog is confirmed: it shows a loading indicator on the patient details
 * activity and starts that activity's service-status load. Cancelling does nothing.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

class UnbindConfirmCallback implements DialogHelper.ChoiceCallback {

    final UnbindPatientClickListener parent;

    UnbindConfirmCallback(UnbindPatientClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(int tag) {
        HttpUtils.showLoading(parent.activity);
        parent.activity.loadServiceStatus();
    }

    @Override
    public void onCancel(int tag) {
    }
}
