/*
 * Confirm-dialog callback for logging out: on confirm it ends the user session, finishes the
 * activities tracked by ActivityStack, then starts LoginActivity from the held settings activity;
 * cancel does nothing.
 */
package com.hk515.jybdoctor.mine.set;

import android.content.Intent;

import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.init.login.LoginActivity;

class LogoutListener implements DialogHelper.ChoiceCallback {
    final SettingActivity activity;

    LogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int requestId) {
        // The session is ended before any screen is closed or opened, so the login screen starts
        // without a logged-in user.
        UserSession.getInstance().logout();
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
    }

    @Override
    public void onCancel(int requestId) {
    }
}
