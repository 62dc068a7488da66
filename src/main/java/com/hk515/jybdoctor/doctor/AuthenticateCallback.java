/*
 * Dialog callback for creating a group while the doctor is not yet certified. Confirming opens the
 * certification screen from the owning fragment, and cancelling does nothing.
 */
package com.hk515.jybdoctor.doctor;

import android.content.Intent;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.mine.personal_data.DoctorAuthenticateActivity;

class AuthenticateCallback implements DialogHelper.ChoiceCallback {
    final GroupIndexFragment fragment;

    AuthenticateCallback(GroupIndexFragment groupIndexFragment) {
        fragment = groupIndexFragment;
    }

    @Override
    public void onConfirm(int i) {
        // The fragment supplies both the launching context and the startActivity call.
        fragment.startActivity(new Intent(fragment.getActivity(), DoctorAuthenticateActivity.class));
    }

    @Override
    public void onCancel(int i) {
    }
}
