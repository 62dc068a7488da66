package com.hk515.jybdoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens for the system closing its dialogs; when the reason is the home key, the application
 * is told so it can upload its data reports.
 */
class SystemDialogReceiver extends BroadcastReceiver {
    private final MApplication application;

    SystemDialogReceiver(MApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            application.onHomeKeyClick();
        }
    }
}
