package com.ibm.mqtt;

/**
 * Replacement for IBM's MQTT client (not served), under the short names that the app calls: the
 * handler of a connection's events, called on the client's own thread.
 */
public interface ab {
    /** The connection to the broker was lost. */
    void c();

    /** A message arrived on a subscribed topic. */
    void a(String topic, byte[] payload, int qos, boolean retained);
}
