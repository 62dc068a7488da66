/*
 * Checks the length, the text and the recipients of the mass message before sending, and toasts
 * the reason when a check fails.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

class SendMassTextingListener implements View.OnClickListener {
    final MassTextingActivity activity;

    SendMassTextingListener(MassTextingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each failing check overwrites msg, so only the last failure is shown: no patients wins
        // over an empty message, which wins over the 800-character limit.
        String msg = null;
        if (activity.remainingCount < 0) {
            msg = "不能超过800个字";
        }
        if (StringUtils2.isEmpty(activity.messageText)) {
            msg = "消息不能为空";
        }
        if (activity.patients.size() < 1) {
            msg = "患者不能为空";
        }
        // msg is still null only when every check passed.
        if (StringUtils2.isEmpty(msg)) {
            HttpUtils.showLoading(activity);
            activity.sendMessages(101);
        } else {
            ToastUtils.show(msg);
        }
    }
}
