package com.hk515.jybdoctor;

import android.content.Context;

/**
 * 云信用户信息提供者, handed to the IM client in its options; names and avatars for the client's
 * own notifications come from here.
 */
class ImUserInfoProvider {
    private final Context context;

    ImUserInfoProvider(Context context) {
        this.context = context;
    }
}
