/*
 * Takes broadcasts carrying the extra keys that MqttService.broadcastMessageArrived writes. It
 * drops any broadcast with an empty topic or message and hands the rest to the MqttManager
 * singleton for its listeners.
 */
package com.hk515.framework.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hk515.util.StringUtils2;

public class MqttCallbackReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String topic = intent.getStringExtra("EXTRA_MSG_ARRVIED_FROMTOPIC");
        String message = intent.getStringExtra("EXTRA_MSG_ARRVIED_MSG_CONTENT");
        if (StringUtils2.isEmpty(topic) || StringUtils2.isEmpty(message)) {
            return;
        }
        MqttManager.getInstance().onMessageArrived(topic, message);
    }
}
