package com.ibm.mqtt;

/**
 * Replacement for IBM's MQTT client (not served), under the short names that the app calls: makes
 * clients that hand on to Eclipse Paho.
 */
public class j {
    /**
     * A client for a broker address of the form tcp://host@port. Paho keeps unsent messages in
     * memory, so the persistence argument is not used.
     */
    public static a_2 a(String brokerUrl, Object persistence) {
        int at = brokerUrl.lastIndexOf('@');
        return new a_2(at < 0 ? brokerUrl : brokerUrl.substring(0, at) + ":" + brokerUrl.substring(at + 1));
    }
}
