/*
 * Main-thread job that shows a notice dialog with the first message and handles its buttons with
 * ErrorDialogCallback. RequestTask.handleErrorCode posts it.
 */
package com.hk515.jybdoctor.common.http.rxhttp;

import android.app.Activity;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.helper.DialogHelper;

import java.lang.ref.WeakReference;

class ErrorDialogTask implements Runnable {
    final RequestTask request;
    final WeakReference activityRef;
    final String[] messages;

    ErrorDialogTask(RequestTask request, WeakReference activityRef, String[] messages) {
        this.request = request;
        this.activityRef = activityRef;
        this.messages = messages;
    }

    @Override
    public void run() {
        // The dialog is shown only while the user is logged in and the activity has not been
        // collected. Once a dialog's button has logged the user out, later tasks show nothing.
        if (UserSession.getInstance().isLogin() && activityRef.get() != null) {
            DialogHelper.showCustomDialog((Activity) activityRef.get(), 0, "温馨提示", messages[0], "我知道了",
                    new ErrorDialogCallback(this));
        }
    }
}
