package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Plain stand-in for the JPush push service (not served; its servers cannot be had). With no push
 * server there is nothing to register with, so the calls change nothing and no push arrives from
 * here. The action and extra names are those of the broadcasts that MJpushReceiver handles, which
 * the app's own MQTT push sends.
 */
public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
    }

    public static void setPushNotificationBuilder(int id, BasicPushNotificationBuilder builder) {
    }
}
