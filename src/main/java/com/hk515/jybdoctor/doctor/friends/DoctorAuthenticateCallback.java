package com.hk515.jybdoctor.doctor.friends;

import android.content.Intent;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.mine.personal_data.DoctorAuthenticateActivity;

/**
 * Answer to "certify first?": confirm opens the certification screen, cancel leaves this screen,
 * since an uncertified doctor cannot send a friend request.
 */
class DoctorAuthenticateCallback implements DialogHelper.ChoiceCallback {
    final SendValidateMessageActivity activity;

    DoctorAuthenticateCallback(SendValidateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int which) {
        activity.startActivity(new Intent(activity, DoctorAuthenticateActivity.class));
    }

    @Override
    public void onCancel(int which) {
        activity.finish();
    }
}
