/*
 * Handles messages on the push message list screen; message 101 scrolls the list to its last row
 * and every other code is ignored.
 */
package com.hk515.jybdoctor.home;

import android.os.Handler;
import android.os.Message;

class BasePushMessageHandler extends Handler {

    final BasePushMessageListActivity activity;

    BasePushMessageHandler(BasePushMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // The last index is the count minus one, so ten rows select row 9; the list needs
                // an adapter first.
                activity.listView.setSelection(activity.listView.getAdapter().getCount() - 1);
                break;
            default:
                break;
        }
    }
}
