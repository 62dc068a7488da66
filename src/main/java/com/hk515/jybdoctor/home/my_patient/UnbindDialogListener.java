/*
 * Handles the unbind dialog. Confirm shows the loading indicator and calls loadServiceStatus on
 * the detail activity, reached through the owning click listener; cancel does nothing.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

class UnbindDialogListener implements DialogHelper.ChoiceCallback {

    final UnbindClickListener owner;

    UnbindDialogListener(UnbindClickListener unbindClickListener) {
        owner = unbindClickListener;
    }

    @Override
    public void onConfirm(int requestCode) {
        HttpUtils.showLoading(owner.activity);
        owner.activity.loadServiceStatus();
    }

    @Override
    public void onCancel(int requestCode) {
    }
}
