/*
 * Shows the soft keyboard on NotFoundActivity's input field when message 69 arrives, which the
 * activity posts 300 ms after it builds its views; any other message is ignored.
 */
package com.hk515.jybdoctor.init.register;

import android.os.Handler;
import android.os.Message;

import com.hk515.util.KeyboardUtils;

class NotFoundHandler extends Handler {

    final NotFoundActivity activity;

    NotFoundHandler(NotFoundActivity notFoundActivity) {
        this.activity = notFoundActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 69:
                KeyboardUtils.showKeyboard(this.activity, this.activity.editInput);
                break;
            default:
                break;
        }
    }
}
