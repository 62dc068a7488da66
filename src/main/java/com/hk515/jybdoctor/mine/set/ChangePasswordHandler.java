/*
 * Turns the password-change reply into UI on the activity's handler. What 0 is the only code acted
 * on, and it matches the code the click listener sends.
 */
package com.hk515.jybdoctor.mine.set;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class ChangePasswordHandler extends Handler {

    private final ChangePasswordActivity activity;

    ChangePasswordHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Loading is dismissed on both outcomes, which balances the showLoading call in
                // the click listener.
                HttpUtils.dismissLoading();
                // 1001: request succeeded
                if (msg.arg1 == 1001) {
                    activity.onPasswordChanged();
                } else {
                    // On failure, the message payload is used as the toast text.
                    ToastUtils.show(msg.obj.toString());
                }
                break;
            default:
                break;
        }
    }
}
