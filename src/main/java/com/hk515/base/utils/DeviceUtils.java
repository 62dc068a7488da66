/*
 * Keeps one random UUID per app install in the private "device_info" preferences, creating it on
 * the first call.
 */
package com.hk515.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识工具
 */
public class DeviceUtils {

    private static final String PREFS_NAME = "device_info";
    private static final String KEY_UUID = "uuid";

    /**
     * 本机安装的唯一标识：第一次调用时随机生成并保存，之后一直返回同一个值，直到应用数据被清除。
     */
    public static synchronized String getUuid(Context context) {
        // The application context keeps the preferences independent of the caller's activity.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        // An empty stored value counts as missing and is replaced.
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk asynchronously. Because the method is synchronized, concurrent
            // first callers in this process still share one value.
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
