package com.hk515.framework.mqtt;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;

/**
 * 用于提升MQTT进程在通知栏的级别
 */
public class MqttPromoteService extends IntentService {

    public MqttPromoteService() {
        super("MqttPromoteService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Notification notification = new Notification();
        // Uses the same notification id 273 as MqttService, then stops itself right away.
        startForeground(273, notification);
        stopSelf();
    }
}
