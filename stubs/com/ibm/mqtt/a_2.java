package com.ibm.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Replacement for IBM's MQTT client (not served), under the short names that the app calls: one
 * broker connection, handed on to Eclipse Paho. Each call waits for the broker's answer.
 */
public class a_2 {
    private static final long TIMEOUT = 30000L;

    private final String serverUri;
    private MqttAsyncClient client;
    private ab handler;

    a_2(String serverUri) {
        this.serverUri = serverUri;
    }

    /** Connects as clientId, keeping the session when cleanSession is false. */
    public void a(String clientId, boolean cleanSession, short keepAliveSeconds) throws MqttException {
        client = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                if (handler != null) {
                    handler.c();
                }
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                if (handler != null) {
                    handler.a(topic, message.getPayload(), message.getQos(), message.isRetained());
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(cleanSession);
        options.setKeepAliveInterval(keepAliveSeconds);
        client.connect(options).waitForCompletion(TIMEOUT);
    }

    /** Sets the handler of lost connections and arriving messages. */
    public void a(ab handler) {
        this.handler = handler;
    }

    /** True while connected. */
    public boolean b() {
        return client != null && client.isConnected();
    }

    /** Subscribes to each topic with the QoS at the same index. */
    public void a(String[] topics, int[] qos) throws MqttException {
        connected().subscribe(topics, qos).waitForCompletion(TIMEOUT);
    }

    /** Unsubscribes from the topics. */
    public void a(String[] topics) throws MqttException {
        connected().unsubscribe(topics).waitForCompletion(TIMEOUT);
    }

    /** Pings the broker when the connection has been idle; throws when it is not connected. */
    public void c() throws MqttException {
        IMqttToken token = connected().checkPing(null, null);
        if (token != null) {
            token.waitForCompletion(TIMEOUT);
        }
    }

    /** Disconnects; the client may connect again. */
    public void a() throws MqttException {
        connected().disconnect().waitForCompletion(TIMEOUT);
    }

    /** Disconnects if connected and frees the client for good. */
    public void d() throws MqttException {
        if (client != null) {
            if (client.isConnected()) {
                client.disconnect().waitForCompletion(TIMEOUT);
            }
            client.close();
        }
    }

    private MqttAsyncClient connected() throws MqttException {
        if (!b()) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
        }
        return client;
    }
}
