/*
 * Handles the save result on the quick-reply edit screen. For what 701 with arg1 1001 and an
 * entity payload, it returns that entity to the caller as RESULT_OK data under EXTRA_DATA and
 * closes the screen. A success without a payload shows the generic failure text, and any other
 * arg1 shows the payload's text. EXTRA_DATA is the same key QuickResponseActionListener uses to
 * open this screen.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.util.ToastUtils;

class UpdateQuickResponseHandler extends Handler {

    final UpdateQuickResponseActivity activity;

    UpdateQuickResponseHandler(UpdateQuickResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 701:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        ToastUtils.show("修改成功");
                        BaseEntity item = (BaseEntity) msg.obj;
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_DATA", item);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        ToastUtils.show(R.string.request_fail);
                    }
                } else {
                    ToastUtils.show(msg.obj.toString());
                }
                break;
        }
    }
}
