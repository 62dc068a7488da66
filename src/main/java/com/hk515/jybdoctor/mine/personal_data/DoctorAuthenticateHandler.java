/*
 * Handler tied to the doctor authentication activity; its handleMessage is empty, so any message
 * posted to it is dropped.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.os.Handler;
import android.os.Message;

/**
 * 医生认证页面的handler
 */
class DoctorAuthenticateHandler extends Handler {
    final DoctorAuthenticateActivity activity;

    DoctorAuthenticateHandler(DoctorAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
