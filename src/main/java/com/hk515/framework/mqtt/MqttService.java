/*
 * Background service that owns the MQTT client. Each start command merges in host, port and topics
 * from the intent, falling back to saved or default topics, and connects when needed. Connecting
 * runs ConnectAction and ConnectSubscriber on taskExecutor, a single thread that also carries the
 * subscribe, ping and disconnect tasks, so none of them overlap. On success, a repeating alarm
 * broadcasts ACTION_MQTT_PING; a failed ping or connect leads to a new connect. Incoming messages
 * go to messageExecutor.
 */
package com.hk515.framework.mqtt;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.app.res.R;
import com.hk515.util.LogUtils;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.ibm.mqtt.ab;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Mqtt的后台服务
 */
public class MqttService extends Service implements ab {
    /**
     * Static, so values from an earlier start command stay in effect for later ones that carry
     * none.
     */
    static String host = "";
    static String port = "";
    com.ibm.mqtt.a_2 mqttClient;
    String clientId = "";

    /**
     * Single thread, so connect, subscribe, ping and disconnect run one at a time in the order
     * they were queued.
     */
    private ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
    /**
     * A second single thread keeps message tasks in arrival order and apart from the client tasks.
     */
    private ExecutorService messageExecutor = Executors.newSingleThreadExecutor();

    /**
     * SubscribeTask subscribes to topics; previousTopics holds the list that topics replaced and
     * is passed to the old client in closeClient.
     */
    String[] topics = null;
    private String[] previousTopics = null;

    /**
     * Tied to the main thread, where the service is created; it carries the delayed reconnect
     * tasks.
     */
    Handler handler = new Handler();
    private Subscription subscription;
    BroadcastReceiver pingReceiver = new PingReceiver(this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        storeConnectionParams(intent);
        boolean needStart = updateTopics(intent);
        // Connects only when updateTopics asks for it and both host and port are known. For
        // example, a start with topics but no stored host only saves the topics.
        if (needStart && !StringUtils2.isEmpty(host) && !StringUtils2.isEmpty(port) && topics != null && topics.length > 0) {
            connect();
            // Foreground id 273 is the same one MqttPromoteService uses right after this.
            startForeground(273, new Notification());
            startService(new Intent(this, MqttPromoteService.class));
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    final void connect() {
        if (handler != null) {
            // Drops a pending ReconnectTask, and then the ping alarm, so neither fires during this
            // attempt; ConnectSubscriber arms one of them again.
            handler.removeCallbacksAndMessages(null);
        }
        cancelPingAlarm();
        subscription = Observable.create(new ConnectAction(this))
                .subscribeOn(Schedulers.from(taskExecutor))
                .observeOn(Schedulers.from(taskExecutor))
                .subscribe(new ConnectSubscriber(this));
    }

    private void storeConnectionParams(Intent intent) {
        if (intent != null) {
            String h_ost = intent.getStringExtra("EXTRA_MQTT_HOST");
            String p_ort = intent.getStringExtra("EXTRA_MQTT_PORT");
            // Both must be non-empty; a half-filled intent leaves the stored pair unchanged.
            if (!StringUtils2.isEmpty(h_ost) && !StringUtils2.isEmpty(p_ort)) {
                host = h_ost;
                port = p_ort;
            }
        }
    }

    /**
     * 更新订阅的topic
     *
     * @return true表示需要重启service，否则可以忽略
     */
    private boolean updateTopics(Intent intent) {
        boolean needStart = true;
        String[] remoteTopics = null;
        if (intent != null) {
            remoteTopics = intent.getStringArrayExtra("EXTRA_TOPICS");
        }
        // New topics from the intent replace the current ones, are persisted, and always force a
        // connect.
        if (remoteTopics != null && remoteTopics.length > 0) {
            previousTopics = topics;
            topics = remoteTopics;
            saveTopics(remoteTopics);
        } else {
            // Without new topics, a client whose b() returns true means no restart; otherwise
            // topics come from preferences.
            if (mqttClient != null && mqttClient.b()) {
                needStart = false;
            } else {
                boolean hasRecentlyTopic = false;
                // 未传入topic时，使用上次保存的topic
                String recentTopics = PreferencesUtils.getDefaultString("KEY_MQTT_RENCENTLY_TOPIC", "");
                if (!StringUtils2.isEmpty(recentTopics)) {
                    String[] localTopics = recentTopics.split(",");
                    // A stored value of "," splits to an empty array, so the length check sends
                    // that case to the default topic.
                    if (localTopics != null && localTopics.length > 0) {
                        topics = localTopics;
                        hasRecentlyTopic = true;
                    }
                }
                if (!hasRecentlyTopic) {
                    // Used when nothing was saved; this default is not persisted.
                    topics = new String[]{
                            "T_YK"
                    };
                }
            }
        }
        return needStart;
    }

    final void closeClient() {
        if (mqttClient != null) {
            // Only a client whose b() returns true is closed and cleared; otherwise the old
            // reference stays until ConnectAction overwrites it. An exception here also leaves
            // mqttClient set.
            if (mqttClient.b()) {
                try {
                    if (previousTopics != null && previousTopics.length > 0) {
                        mqttClient.a(previousTopics);
                        // Cleared after use, so the same old list is passed only once.
                        previousTopics = null;
                    }
                    mqttClient.d();
                    mqttClient = null;
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void saveTopics(String[] topics) {
        StringBuilder sb = new StringBuilder();
        // Joins the topics with commas and no trailing comma, so {"A","B"} becomes "A,B", which
        // updateTopics splits back; a topic that contains a comma would come back as two.
        for (int i = 0; i < topics.length; ++i) {
            String topic = topics[i];
            sb.append(topic)
                    .append(i == topics.length - 1 ? "" : ",");
        }
        LogUtils.logInfo("mqtt", "save topics --> " + sb.toString());
        PreferencesUtils.putDefaultString("KEY_MQTT_RENCENTLY_TOPIC", sb.toString());
    }

    final void schedulePing() {
        AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
        Intent intent = new Intent("ACTION_MQTT_PING");
        // Request code 1366 with the same action lets cancelPingAlarm build a matching
        // PendingIntent, and FLAG_UPDATE_CURRENT reuses it, so a later call replaces this alarm
        // instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 1366, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Wall-clock alarm that first fires 15 s from now, then every 270 s (4.5 minutes); RTC
        // does not wake a sleeping device.
        am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 15000L, 270000L, pi);
    }

    private void cancelPingAlarm() {
        AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
        Intent intent = new Intent("ACTION_MQTT_PING");
        PendingIntent pi = PendingIntent.getBroadcast(this, 1366, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);
    }

    public void disconnect() {
        // Queued behind any connect, subscribe or ping work still on taskExecutor.
        taskExecutor.execute(new DisconnectTask(this));
    }

    final void subscribeTopics() {
        // Skipped when there are no topics or no client, or when the client's b() returns false.
        if (topics != null && topics.length > 0 && mqttClient != null && mqttClient.b()) {
            taskExecutor.execute(new SubscribeTask(this));
        }
    }

    final int[] buildQos() {
        //	the topics[i] will be subscribed by using the qos[i] value.
        int[] qos = new int[topics.length];
        for (int i = 0; i < topics.length; ++i) {
            qos[i] = 1;//将Qos设为1，表示每个Topic都通过ack确认一次消息
        }
        return qos;
    }

    public void ping() {
        LogUtils.logInfo("mqtt", "MQTT PING ...");
        // The ping runs on taskExecutor, so it waits for any connect in progress.
        taskExecutor.execute(new PingTask(this));
    }

    //======== MQTT 相关回调 =======//
    @Override
    public void c() {
        LogUtils.logError("mqtt", "connection Lost");
        // Re-arms the ping alarm, so the next ping comes 15 s from now instead of on the old
        // schedule.
        schedulePing();
    }

    @Override
    public void a(String topic, byte[] payload, int qos, boolean retained) {
        // Only queues the payload with its topic, so this callback returns at once.
        messageExecutor.execute(new MqttMessageTask(this, payload, topic));
    }

    final void broadcastMessageArrived(String topic, String msg) {
        // The action comes from a string resource, and the extra keys match the ones
        // MqttCallbackReceiver reads.
        Intent intent = new Intent(ResourceUtils.getString(R.string.action_mqtt_msg_arrvied));
        intent.putExtra("EXTRA_MSG_ARRVIED_FROMTOPIC", topic);
        intent.putExtra("EXTRA_MSG_ARRVIED_MSG_CONTENT", msg);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        LogUtils.logInfo("mqtt", "mqtt service had been killed !");
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // A pending reconnect or the ping alarm would otherwise reconnect after the service is
        // gone.
        handler.removeCallbacksAndMessages(null);
        cancelPingAlarm();
        try {
            unregisterReceiver(pingReceiver);
        } catch (IllegalArgumentException ignored) {
            // not registered: no connect has succeeded
        }
        // Runs after the subscription is cut and the alarm is cancelled, on taskExecutor behind
        // any task still queued.
        disconnect();
        super.onDestroy();
    }
}
