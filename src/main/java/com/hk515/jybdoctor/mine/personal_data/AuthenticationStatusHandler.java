/*
 * Handler tied to the authentication status activity; it overrides no methods and only keeps a
 * reference to that activity.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.os.Handler;

/**
 * 认证失败状态activity的handler
 */
class AuthenticationStatusHandler extends Handler {
    final AuthenticationStatusActivity activity;

    AuthenticationStatusHandler(AuthenticationStatusActivity activity) {
        this.activity = activity;
    }
}
