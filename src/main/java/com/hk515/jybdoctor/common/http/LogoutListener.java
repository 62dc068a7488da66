/*
 * Dialog callback for HttpUtils.showErrorDialog that ends the session: it logs out, clears user
 * data and opens the login screen.
 */
package com.hk515.jybdoctor.common.http;

import android.app.Activity;
import android.content.Intent;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.init.login.LoginActivity;

final class LogoutListener implements DialogHelper.ChoiceCallback {
    final Activity activity;

    LogoutListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int id) {

        UserSession.getInstance().logout();

        MApplication.clearUserData();

        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void onCancel(int id) {
        // Cancelling the dialog logs out exactly as confirming does.
        onConfirm(0);
    }
}
