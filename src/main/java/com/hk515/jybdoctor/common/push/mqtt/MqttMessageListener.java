/*
 * Parses each MQTT message body as JSON with title, alert and extras fields and passes them to
 * MqttManager.showNotification. The topic is not used.
 */
package com.hk515.jybdoctor.common.push.mqtt;

import com.hk515.framework.mqtt.MessageListener;
import com.hk515.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MqttMessageListener implements MessageListener {
    final MqttManager manager;

    MqttMessageListener(MqttManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessageArrived(String topic, String message) {
        try {
            // Bodies that are not JSON throw here and are only logged.
            JSONObject bodyJson = new JSONObject(message);
            String title = bodyJson.optString("title");
            String alert = bodyJson.optString("alert");
            JSONObject extrasObject = bodyJson.optJSONObject("extras");
            // Extras are turned back into a string because MJpushReceiver parses them again from
            // the broadcast.
            String extras = extrasObject == null ? "" : extrasObject.toString();
            manager.showNotification(title, alert, extras);
        } catch (JSONException e) {
            LogUtils.logException("YkMqttManager", e); // 这里没有消息体及格式控制，有可能异常
        }
    }
}
