/*
 * Starts MqttService for any broadcast it receives, using an intent with no extras. The service
 * therefore keeps its stored host and port and falls back to its saved topics unless its client's
 * b() returns true.
 */
package com.hk515.framework.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hk515.util.LogUtils;

/**
 * 用于监听广播等启动MqttService
 */
public class MqttStaticReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.logInfo("mqtt", "receive system broadcast:" + action);
        context.startService(new Intent(context, MqttService.class));
    }
}
