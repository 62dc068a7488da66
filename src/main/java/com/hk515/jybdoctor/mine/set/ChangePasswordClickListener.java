/*
 * Handles the commit tap: when the activity's checks pass, it shows the loading indicator and
 * sends the old and new passwords through PasswordApi.updatePassword with what code 0, the code
 * ChangePasswordHandler matches.
 */
package com.hk515.jybdoctor.mine.set;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;

class ChangePasswordClickListener implements View.OnClickListener {

    private final ChangePasswordActivity activity;

    ChangePasswordClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInputs()) {
            HttpUtils.showLoading(activity);
            PasswordApi.updatePassword(activity, activity.handler,
                    0, activity.oldPasswordEdit.getText().toString(),
                    activity.newPasswordEdit.getText().toString());
        }
    }
}
