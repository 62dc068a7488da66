/*
 * Ping step run on the service's task thread. It calls c() on the client; on any exception,
 * including a missing client, it logs the error and starts a full reconnect.
 */
package com.hk515.framework.mqtt;

import com.hk515.util.LogUtils;

class PingTask implements Runnable {
    final MqttService service;

    PingTask(MqttService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.mqttClient.c();
            LogUtils.logInfo("mqtt", "PING SUCCESS");
        } catch (Exception e) {
            LogUtils.logException("mqtt PING ERROR", e);
            service.connect();
        }
    }
}
