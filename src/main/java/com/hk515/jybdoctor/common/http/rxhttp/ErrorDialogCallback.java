/*
 * Dialog callback for the session notice: either button logs the user out and clears user data. If
 * the activity held by the task is still alive, it also opens the login screen.
 */
package com.hk515.jybdoctor.common.http.rxhttp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.init.login.LoginActivity;

class ErrorDialogCallback implements DialogHelper.ChoiceCallback {
    final ErrorDialogTask task;
    ErrorDialogCallback(ErrorDialogTask task) {
        this.task = task;
    }

    @Override
    public void onConfirm(int position) {
        UserSession.getInstance().logout();
        MApplication.clearUserData();
        if (task.activityRef.get() != null) {
            ((Activity) task.activityRef.get())
                    .startActivity(new Intent((Context) task.activityRef.get(), LoginActivity.class));
        }
    }

    @Override
    public void onCancel(int position) {
        // Cancelling follows the same path as confirming, so the user is logged out whichever
        // button is pressed.
        onConfirm(0);
    }
}
