/*
 * Handler for the settings screen that reacts only to message code 101, posted by ClearCacheTask,
 * by dismissing the loading view and showing a cleanup-finished toast; every other code is
 * ignored.
 */
package com.hk515.jybdoctor.mine.set;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 101:
                HttpUtils.dismissLoading();
                ToastUtils.show("清理完成");
                break;
        }
    }
}
