package com.hk515.jybdoctor.doctor.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "action_bubble": the new-doctor count changed, so the friend page's bubbles are refreshed.
 */
class ActionBubbleReceiver extends BroadcastReceiver {
    final DoctorFriendsActivity activity;

    ActionBubbleReceiver(DoctorFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadCachedData();
    }
}
