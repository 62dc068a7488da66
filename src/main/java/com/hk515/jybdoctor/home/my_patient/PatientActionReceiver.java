/*
 * Broadcast receiver tied to one MyPatientActivity: an intent whose action is action_bubble
 * triggers its startBackgroundLoad, and any other action is ignored.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PatientActionReceiver extends BroadcastReceiver {

    final MyPatientActivity activity;

    PatientActionReceiver(MyPatientActivity myPatientActivity){
        activity = myPatientActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "action_bubble":
                activity.startBackgroundLoad();
                break;
        }
    }
}
