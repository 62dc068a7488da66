/*
 * Connect step run when MqttService subscribes to its connect Observable. It builds the client id,
 * closes any previous client, creates and sets up a new client with the service as its callback,
 * queues the topic subscription, then emits true. Any exception is logged and reported as an error
 * instead.
 */
package com.hk515.framework.mqtt;

import com.hk515.util.LogUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.ToastUtils;

import rx.Observable;
import rx.Subscriber;

class ConnectAction implements Observable.OnSubscribe {
    final MqttService service;

    ConnectAction(MqttService service) {
        this.service = service;
    }

    @Override
    public void call(Object o) {
        doConnect((Subscriber<? super Boolean>) o);
    }

    public void doConnect(Subscriber<? super Boolean> subscriber) {
        String brokerUrl = "tcp://" + MqttService.host + "@" + MqttService.port;
        try {
            // The id is cut to 16 characters; a unique id shorter than 16 makes substring throw,
            // which ends in the error path.
            service.clientId = "YK-AND/" + ScreenUtils.getUniqueId().substring(0, 16);
            LogUtils.logInfo("mqtt", "mqtt client id --> " + service.clientId);
            // Closing uses previousTopics, so it must run before the new client replaces
            // mqttClient.
            service.closeClient();
            service.mqttClient = com.ibm.mqtt.j.a(brokerUrl, null);
            service.mqttClient.a(service.clientId, false, (short) 1800);
            LogUtils.logInfo("mqtt", "mqtt connect success");
            service.mqttClient.a(service);
            // Only queues SubscribeTask on the service's single task thread, so it runs after the
            // current task on that thread finishes.
            service.subscribeTopics();
            subscriber.onNext(true);
        } catch (Exception e) {
            LogUtils.logException("mqtt", "mqtt connected failed", e);
            if (LogUtils.isEnabled()) {
                ToastUtils.show("mqtt connected failed");
            }
            subscriber.onError(new Throwable("MQTT创建连接失败"));
        }
        subscriber.onCompleted();
    }
}
