/*
 * Wakes the MQTT service's keep-alive: when a broadcast with the ping action arrives, it calls the
 * service's ping, and every other action is ignored.
 */
package com.hk515.framework.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * mqtt ping 拉活操作
 *
 * @ClassName PingReceiver
 */
class PingReceiver extends BroadcastReceiver {

    final MqttService service;

    PingReceiver(MqttService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "ACTION_MQTT_PING":
                service.ping();
                break;
        }

    }

}
