/*
 * Handler for SingleTextInputActivity that opens the soft keyboard on inputEdit when it receives
 * message 101; other what values are ignored.
 */
package com.hk515.jybdoctor.activitys;

import android.os.Handler;
import android.os.Message;

import com.hk515.util.KeyboardUtils;

class SingleInputHandler extends Handler {

    final SingleTextInputActivity activity;

    SingleInputHandler(SingleTextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                KeyboardUtils.showKeyboard(activity, activity.inputEdit);
                break;
        }
    }
}
