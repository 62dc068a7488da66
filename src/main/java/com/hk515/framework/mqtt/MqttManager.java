/*
 * Process-wide entry point for MQTT that keeps the host, port and message listeners. It starts
 * MqttService with an intent carrying the host and port, plus the topics when subscribe is used.
 * Messages come back through onMessageArrived, which passes each non-empty one to every registered
 * listener in the order they were added. Host and port are copied into the intent at start time,
 * so they must be set before start or subscribe.
 */
package com.hk515.framework.mqtt;

import android.content.Context;
import android.content.Intent;

import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例的Mqtt管理类。
 * 用于订阅Topic、启动MqttService。
 */

public class MqttManager implements MessageListener {
    private static volatile MqttManager instance = null;
    /**
     * Static and copied into each start intent; while either one is empty, the service ignores
     * both and keeps its earlier values.
     */
    private static String host = "";
    private static String port = "";

    private List<MessageListener> listeners = new ArrayList<>();

    /**
     * 使用单例模式
     */
    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置Mqtt的host和port
     */
    public void setHostPort(String cHost, String cPort) {
        host = cHost;
        port = cPort;
    }

    /**
     * 增加一个公共的Message监听器
     */
    public void addListener(MessageListener listener) {
        if (listeners != null && listener != null) {
            // This class offers no way to remove a listener, and adding the same one twice makes
            // it receive each message twice.
            listeners.add(listener);
        }
    }

    /**
     * 订阅Topic，连同已设置的host和port一起传给MqttService
     *
     * @param context 上下文
     * @param dynamicTopics 需要订阅的Topic
     */
    public void subscribe(Context context, String[] dynamicTopics) {
        if (dynamicTopics == null || dynamicTopics.length == 0)
            return;//无效的topic
        startMqttService(context, dynamicTopics);
    }

    /**
     * 启动Mqtt的后台服务
     */
    public void start(Context context) {
        // Null topics make the service fall back to its saved topics, or to the default one,
        // unless its client's b() already returns true.
        startMqttService(context, null);
    }

    /**
     * 启动MqttService，带上topics、host和port
     */
    private void startMqttService(Context context, String[] dynamicTopics) {
        Intent intent = new Intent(context.getApplicationContext(), MqttService.class);
        intent.putExtra("EXTRA_TOPICS", dynamicTopics);
        intent.putExtra("EXTRA_MQTT_HOST", host);
        intent.putExtra("EXTRA_MQTT_PORT", port);
        context.getApplicationContext().startService(intent);
    }

    @Override
    public void onMessageArrived(String topic, String message) {
        if (!StringUtils2.isEmpty(message) && listeners != null) {
            for (MessageListener listener : listeners) {
                listener.onMessageArrived(topic, message);
            }
        }
    }
}
