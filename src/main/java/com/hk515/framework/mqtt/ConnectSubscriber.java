/*
 * Handles the result of a connect attempt. Success re-registers the ping receiver and arms the
 * repeating ping alarm, while failure schedules another connect attempt.
 */
package com.hk515.framework.mqtt;

import android.content.IntentFilter;

import com.hk515.util.LogUtils;

import rx.Subscriber;

class ConnectSubscriber extends Subscriber<Boolean> {
    final MqttService service;

    ConnectSubscriber(MqttService service) {
        this.service = service;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logException("mqtt error", e);
        if (service.handler != null) {
            // Clearing the handler first leaves only one pending reconnect: two failures in a row
            // still yield a single retry, 15 seconds after the last one.
            service.handler.removeCallbacksAndMessages(null);
            service.handler.postDelayed(new ReconnectTask(this), 15000L);
        }
    }

    @Override
    public void onNext(Boolean success) {
        try {
            // Unregistering first keeps a reconnect from registering the same receiver twice; the
            // first success finds it unregistered and lands in the catch.
            service.unregisterReceiver(service.pingReceiver);
        } catch (IllegalArgumentException ignored) {
            // not registered yet
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_MQTT_PING");
        service.registerReceiver(service.pingReceiver, filter);
        service.schedulePing();
    }
}
