/*
 * Task run on the service's task thread that calls a() on the current client; any exception,
 * including one from a null client, is only logged.
 */
package com.hk515.framework.mqtt;

import com.hk515.util.LogUtils;

class DisconnectTask implements Runnable {
    final MqttService service;

    DisconnectTask(MqttService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.mqttClient.a();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
