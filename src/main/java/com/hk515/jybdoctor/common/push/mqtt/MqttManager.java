/*
 * Connects the app to the framework MQTT client through a lazily created singleton. On
 * construction it registers a message listener and sets the host and port. It forwards topic
 * subscriptions and start requests. It turns each incoming message into a JPush
 * notification-received broadcast, so MJpushReceiver shows MQTT pushes the same way as JPush ones.
 */
package com.hk515.jybdoctor.common.push.mqtt;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.hk515.framework.mqtt.MessageListener;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;

public class MqttManager {
    private final String tag = "YkMqttManager";
    private static volatile MqttManager instance = null;

    /**
     * Double-checked locking on the volatile field creates a single instance even when the first
     * calls arrive at the same time.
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
     * The constructor is public, so a direct new also runs init. registerListener adds a listener
     * only if this object has none yet.
     */
    public MqttManager() {
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        // 监听消息到达，并通过系统的Notification显示并处理
        registerListener();

        // 设置MQTT的HOST
        initHost();
    }

    /**
     * 设置MQTT服务的地址和端口
     */
    private void initHost() {
        // Environment 2 selects the release host, any other value selects the debug host, and both
        // share one port resource.
        boolean isProduct = AppConfig.environment == 2; // 是否使用线上环境
        String host = ResourceUtils.getString(isProduct ? R.string.mqtt_service_host_release : R.string.mqtt_service_host_debug);
        String port = ResourceUtils.getString(R.string.mqtt_service_port);
        com.hk515.framework.mqtt.MqttManager.getInstance().setHostPort(host, port);
    }

    private MessageListener mqttListener = null;

    private void registerListener() {
        if (mqttListener == null) {
            mqttListener = new MqttMessageListener(this);
            com.hk515.framework.mqtt.MqttManager.getInstance().addListener(mqttListener);
        }
    }

    void showNotification(String title, String alert, String extras) {
        // Drops messages that lack a title, alert or extras. An absent extras object reaches this
        // point as an empty string and is dropped.
        if (StringUtils2.isEmpty(title) || StringUtils2.isEmpty(alert) || StringUtils2.isEmpty(extras))
            return;

        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        intent.addCategory(MApplication.getContext().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        // Adds an mqtt: prefix when logging is on, so MQTT pushes can be told apart from JPush
        // ones.
        title =  (LogUtils.isEnabled() ? "mqtt:" : "") + title;
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        MApplication.getContext().sendBroadcast(intent);
    }

    public void subscribeTags(String[] topics) {
        com.hk515.framework.mqtt.MqttManager.getInstance().subscribe(MApplication.getContext(), topics);
    }

    public void connect() {
        com.hk515.framework.mqtt.MqttManager.getInstance().start(MApplication.getContext());
    }

}
