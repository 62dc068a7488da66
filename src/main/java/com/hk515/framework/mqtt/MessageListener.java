/*
 * Receiver of MQTT messages as a topic and a text payload.
 */
package com.hk515.framework.mqtt;

/**
 * 消息监听器，由于MqttManager的onMessageArrived调用
 */
public interface MessageListener {
    void onMessageArrived(String topic, String message);
}
