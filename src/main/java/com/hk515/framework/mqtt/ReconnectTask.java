/*
 * Delayed retry posted after a failed connect; it starts a new connect on the subscriber's
 * service.
 */
package com.hk515.framework.mqtt;

class ReconnectTask implements Runnable {
    final ConnectSubscriber subscriber;

    ReconnectTask(ConnectSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.service.connect();
    }
}
