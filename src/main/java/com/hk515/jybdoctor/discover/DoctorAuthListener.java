/*
 * Dialog callback for the authentication prompt: confirming opens DoctorAuthenticateActivity from
 * the detail activity, while cancelling runs no code.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.mine.personal_data.DoctorAuthenticateActivity;

class DoctorAuthListener implements DialogHelper.ChoiceCallback {
    final DiscoverDetailActivity activity;

    DoctorAuthListener(DiscoverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int position) {
        activity.startActivity(new Intent(activity,
                DoctorAuthenticateActivity.class));
    }

    @Override
    public void onCancel(int position) {

    }
}
