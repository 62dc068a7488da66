/*
 * Handles one received MQTT payload off the arrival thread: it logs the text, drops payloads whose
 * MD5 is already stored as an input-history row, and otherwise records the hash and forwards topic
 * and text to the service's broadcast.
 */
package com.hk515.framework.mqtt;

import com.hk515.framework.database.DatabaseProvider;
import com.hk515.framework.history.InputHistory;
import com.hk515.util.LogUtils;
import com.hk515.util.Md5Utils;

/**
 * mqtt 消息处理任务
 *
 * @ClassName MqttMessageTask
 */
class MqttMessageTask implements Runnable {

    final byte[] payload;
    final String topic;
    final MqttService service;

    MqttMessageTask(MqttService service, byte[] payload, String topic) {
        this.service = service;
        this.payload = payload;
        this.topic = topic;
    }

    @Override
    public void run() {
        // Decoded with the platform default charset; the MD5 below is taken from the raw bytes,
        // not this string.
        String content = new String(payload);
        LogUtils.info("mqtt msg arrived --> " + content);
        // Locking on MqttManager.class makes the lookup-then-save one step, so two tasks carrying
        // identical bytes cannot both find no row and both broadcast.
        synchronized (MqttManager.class) {
            try {
                String md5 = Md5Utils.md5(payload);
                // 按消息 md5 去重，只处理第一次收到的消息
                InputHistory history = DatabaseProvider.getDatabase().selector(InputHistory.class)
                        .where("belongTo", "=", "mqttMsgMd5")
                        .and("content", "=", md5)
                        .findFirst();
                if (history == null) {
                    // Saved before broadcasting, so a failed save means no broadcast and the
                    // payload can be tried again later.
                    DatabaseProvider.getDatabase().save(InputHistory.create("mqttMsgMd5", "", md5));
                    service.broadcastMessageArrived(topic, content);
                }
            } catch (Exception e) {
                // Any failure is only logged; the message is then dropped without a broadcast.
                LogUtils.logException(e);
            }
        }
    }

}
