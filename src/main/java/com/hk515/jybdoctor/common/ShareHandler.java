/*
 * A Handler bound to a ShareHelper that ignores every message; ShareHelper creates one for its
 * shareHandler field.
 */
package com.hk515.jybdoctor.common;

import android.os.Handler;
import android.os.Message;

/**
 * Share Handler; handles no messages
 */
class ShareHandler extends Handler {

    final ShareHelper shareHelper;

    ShareHandler(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void handleMessage(Message msg) {
    }

}
