/*
 * Receives the mass-texting result on the handler's thread. Message 101 hides the loading
 * indicator. If arg1 is 1001, it shows the returned text as a toast and returns to MainActivity;
 * otherwise it shows any non-null message in a dialog.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;

/**
 * 群发短信的回调
 */
class MassTextingHandler extends Handler {
    
    final MassTextingActivity activity;
    
    MassTextingHandler(MassTextingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 101:
            HttpUtils.dismissLoading();
            if (msg.arg1 == 1001) {
                ToastUtils.show(msg.obj.toString());
                Intent intent = new Intent(activity, MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP finishes the activities above
                // it, this screen included, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } else {
                if (msg.obj != null) {
                    DialogHelper.showSingleDialog(activity, 0, (String) msg.obj, null);
                }
            }
            break;
        default:
            break;
        }
    }

};
