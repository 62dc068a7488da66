/*
 * Runs only from the delete confirmation dialog; choosing cancel sends nothing.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

/**
 * On confirm, cancels the current registration by its apply id; the result goes to registrationDetailsHandler.
 */
class DeleteRegistrationConfirmListener implements DialogHelper.ChoiceCallback {

    final DeleteRegistrationClickListener owner;

    DeleteRegistrationConfirmListener(DeleteRegistrationClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(int i) {
        // The request goes out only when AppUtils.checkNotExperience passes for this activity.
        if (AppUtils.checkNotExperience(owner.activity)) {
            // The spinner is shown before the request so that the result handler can dismiss it.
            HttpUtils.showLoading(owner.activity);
            HomeRequests.cancelRegistrationNumber(owner.activity, owner.activity.registrationDetailsHandler, owner.activity.info.getApplyRegistrationNumberId());
        }
    }

    @Override
    public void onCancel(int i) {

    }

}
