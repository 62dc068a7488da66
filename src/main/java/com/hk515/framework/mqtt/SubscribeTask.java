/*
 * Subscribes the client to the service's topics with one QoS value per topic, all 1, then logs
 * each topic when logging is enabled; failures are only logged.
 */
package com.hk515.framework.mqtt;

import com.hk515.util.LogUtils;

class SubscribeTask implements Runnable {
    final MqttService service;

    SubscribeTask(MqttService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // Topics are read when the task runs, not when it was queued, so a change made in
            // between is what gets subscribed.
            service.mqttClient.a(service.topics, service.buildQos());
            if (LogUtils.isEnabled()) {
                for (String topic : service.topics) {
                    LogUtils.logInfo("mqtt", "subscribe --> " + topic);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
