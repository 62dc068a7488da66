/*
 * Registers, unregisters and sends in-process broadcasts through LocalBroadcastManager, bound to
 * the application context that init stores, so init must run first.
 */
package com.hk515.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 局部广播
 */

public class LocalBroadcastUtils {

    private static Context appContext;

    protected static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 注册本地广播
     *
     * @param br      广播器
     * @param actions 事件列表
     */
    public static void register(BroadcastReceiver br, String[] actions) {

        // A null receiver is ignored, but a null actions array throws NullPointerException in the
        // loop.
        if (br != null) {
            // 创建意图过滤器
            IntentFilter intentFilter = new IntentFilter();
            // 添加 动作（action）
            for (String action : actions) {
                // All actions go into one filter, so the receiver is called for any of them.
                intentFilter.addAction(action);
            }
            // 动态注册广播
            LocalBroadcastManager.getInstance(appContext).registerReceiver(br, intentFilter);
        }
    }

    /**
     * 注销本地广播
     *
     * @param br 广播器
     */
    public static void unregister(BroadcastReceiver br) {

        if (br != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(br);
        }
    }

    /**
     * Delivered only to receivers registered through LocalBroadcastManager in this process.
     */
    public static void sendBroadcast2(Intent intent) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

}
