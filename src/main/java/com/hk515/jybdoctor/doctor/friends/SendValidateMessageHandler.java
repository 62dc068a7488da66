/*
 * Handles the send screen's messages on the handler's thread: what 101 carries the server reply,
 * with 1001 in arg1 as success and the error text in obj otherwise; what 102 opens the keyboard on
 * inputEdit.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.ToastUtils;

/**
 * 101: reply to the sent request (success closes the screen, failure shows the reason);
 * 102: gives the message box the focus and the keyboard.
 */
class SendValidateMessageHandler extends Handler {
    final SendValidateMessageActivity activity;

    SendValidateMessageHandler(SendValidateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // Dismissed before either branch, so the loading dialog closes on success and
                // failure alike.
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    ToastUtils.show("发送成功");
                    activity.finish();
                } else {
                    // The dialog shows obj turned to a string, and the screen stays open.
                    DialogHelper.showSingleDialog(activity, 0, String.valueOf(msg.obj), null);
                }
                break;
            case 102:
                activity.inputEdit.requestFocus();
                KeyboardUtils.showKeyboard(activity, activity.inputEdit);
                break;
        }
    }
}
