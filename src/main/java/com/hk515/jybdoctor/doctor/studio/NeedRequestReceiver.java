/*
 * Sets the activity's needsReload flag from the broadcast extra, defaulting to false; the next
 * studio-info reply then refreshes only the chat-group view.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NeedRequestReceiver extends BroadcastReceiver {
    final StudioMainPageActivity activity;
    NeedRequestReceiver(StudioMainPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.needsReload = intent.getBooleanExtra("EXTRA_STUDIO_NEED_REQUEST", false);
    }
}
