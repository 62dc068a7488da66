/*
 * Reads and writes SharedPreferences through the application context stored by init, either in a
 * named private file or in the app's default file. Every write uses apply, so the next read sees
 * the new value at once while the disk write happens in the background. getString, putBoolean and
 * getBoolean take no file name and go to the default file, so they share keys with the putDefault
 * and getDefault methods.
 */
package com.hk515.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 配置文件帮助类
 */

public class PreferencesUtils {

    /**
     * Set by init; every method dereferences it, so init must run before any call.
     */
    private static Context appContext;

    protected static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /****************************自定义SP**************************************************/

    public static SharedPreferences getSharedPreferences(String spName) {
        // MODE_PRIVATE is a static constant reached through the instance, and it keeps the file to
        // this app.
        return appContext.getSharedPreferences(spName, appContext.MODE_PRIVATE);
    }

    public static void putString2(String spName, String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences(spName).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString2(String spName, String key, String defValue) {
        final SharedPreferences preferences = getSharedPreferences(spName);
        // Returns defValue when the key is missing; a key stored with another type throws
        // ClassCastException.
        return preferences.getString(key, defValue);
    }

    public static void putBoolean2(String spName, String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(spName).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean2(String spName, String key, boolean defValue) {
        final SharedPreferences preferences = getSharedPreferences(spName);
        return preferences.getBoolean(key, defValue);
    }


    /****************************default SP**************************************************/
    /**
     * 保存到默认SharedPreferences
     */
    public static void putDefaultString(String key, String defValue) {
        // Despite its name, defValue here is the value that gets stored, not a fallback.
        PreferenceManager.getDefaultSharedPreferences(appContext)
                .edit()
                .putString(key, defValue)
                .apply();
    }

    /**
     * 从默认SharedPreferences读取
     */
    public static String getDefaultString(String key, String defValue) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Reads the same default file that the putDefault methods write.
        return preferences.getString(key, defValue);
    }

    /**
     * 保存到默认SharedPreferences
     */
    public static void putDefaultBoolean(String key, boolean defValue) {
        PreferenceManager.getDefaultSharedPreferences(appContext)
                .edit()
                .putBoolean(key, defValue)
                .apply();

    }

    /**
     * 从默认SharedPreferences读取
     */
    public static boolean getDefaultBoolean(String key, boolean defValue) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 保存到默认SharedPreferences
     */
    public static void putDefaultInt(String key, int defValue) {
        PreferenceManager.getDefaultSharedPreferences(appContext)
                .edit()
                .putInt(key, defValue)
                .apply();

    }

    /**
     * 从默认SharedPreferences读取
     */
    public static int getDefaultInt(String key, int defValue) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // defValue comes back only when the key was never stored in the default file.
        return preferences.getInt(key, defValue);
    }

    /**
     * 保存到默认SharedPreferences
     */
    public static void putDefaultFloat(String key, float defValue) {
        PreferenceManager.getDefaultSharedPreferences(appContext)
                .edit()
                .putFloat(key, defValue)
                .apply();

    }

    /**
     * 从默认SharedPreferences读取
     */
    public static float getDefaultFloat(String key, float defValue) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        return preferences.getFloat(key, defValue);
    }

    /** Same as getDefaultString: SaveUrlsFunc stores with putDefaultString and MineIndexFragment reads here. */
    public static String getString(String key, String defValue) {
        return getDefaultString(key, defValue);
    }

    /**
     * Writes into the default file, not a named one, so getDefaultBoolean sees the same value.
     */
    public static void putBoolean(String key, boolean value) {
        putDefaultBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getDefaultBoolean(key, defValue);
    }
}
