/*
 * Reacts to IM login-status broadcasts, whose status code arrives as the int extra "EXTRA_DATA".
 * On PWD_ERROR it clears the stored chat credentials and asks ChatSender for a new IM token. Any
 * other status for which wontAutoLogin() is true shows a dialog on the top activity; through
 * ReLoginCallback, both of its buttons log the user out and open LoginActivity. Exceptions in each
 * handling path are logged and reported to DataReportManager, and a failing report is ignored.
 */
package com.hk515.jybdoctor.common.im.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.init.login.LoginActivity;
import com.hk515.util.LogUtils;
import com.netease.nimlib.sdk.StatusCode;

public class ImLoginStatusChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing extra defaults to -1. When typeOfValue returns null for the value, the
            // broadcast is ignored.
            StatusCode status = StatusCode.typeOfValue(intent.getIntExtra("EXTRA_DATA", -1));
            if (status == null) {
                return;
            }

            if (status == StatusCode.PWD_ERROR) {
                LogUtils.logInfo("com.hk515.docclient.common.im.receiver.ImLoginStatusChangeReceiver", "IM password error,try to request im token !");
                try {
                    User user = UserSession.getInstance().getUser();
                    if (user != null) {
                        // chatId and chatToken are blanked and saved before the token request. A
                        // send that fails with an exception in the meantime is therefore tagged
                        // with code 1001 by AsyncSendMessageCallback.
                        user.chatToken = "";
                        user.chatId = "";
                        UserSession.getInstance().saveUserToDb(user);
                    }

                    ChatSender.requestImToken();
                } catch (Exception e) {
                    LogUtils.logException("com.hk515.docclient.common.im.receiver.ImLoginStatusChangeReceiver", e);
                    try {
                        DataReportManager.getInstance().reportAction("error:33664 " + e.getMessage());
                    } catch (Exception e2) {
                    }
                }
            } else if (status.wontAutoLogin()) {
                LogUtils.logInfo("com.hk515.docclient.common.im.receiver.ImLoginStatusChangeReceiver", "IM wont auto Login ! status --> " + status);
                showAccountErrorDialog();
            }
        }
    }

    private void showAccountErrorDialog() {
        try {
            // Without a logged-in user or a top activity, no dialog is shown and the status is
            // dropped silently.
            if (UserSession.getInstance().isLogin()) {
                BaseActivity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null) {
                    DialogHelper.showNoticeDialog(activity, 0, "云信账号错误，请重新登录", "好的", new ReLoginCallback(this, activity));
                }
            }
        } catch (Exception e) {
            LogUtils.logException("com.hk515.docclient.common.im.receiver.ImLoginStatusChangeReceiver", e);
            try {
                DataReportManager.getInstance().reportAction("error:33665 " + e.getMessage());
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Package-private so ReLoginCallback can reach it. Rechecking isLogin makes a repeated call do
     * nothing once logout has happened. The session logout and user-data clearing both come before
     * the login screen is opened.
     */
    final void logoutAndOpenLogin(Activity activity) {
        try {
            if (UserSession.getInstance().isLogin()) {
                UserSession.getInstance().logout();
                MApplication.clearUserData();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } catch (Exception e) {
            LogUtils.logException("com.hk515.docclient.common.im.receiver.ImLoginStatusChangeReceiver", e);
            try {
                DataReportManager.getInstance().reportAction("error:33666 " + e.getMessage());
            } catch (Exception e2) {
            }
        }
    }
}
