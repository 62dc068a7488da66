/*
 * A Handler bound to an AddDoctorFriendActivity whose handleMessage drops every message, whatever
 * its what value.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.os.Handler;
import android.os.Message;

class AddDoctorFriendHandler extends Handler {
    final AddDoctorFriendActivity activity;

    AddDoctorFriendHandler(AddDoctorFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }
}
