/*
 * Handles JPush broadcasts, including those MqttManager sends. On a received push it cancels the
 * posted notification and reposts it under fixed id 998. The repost uses the app icon, strips HTML
 * from link or image alerts, shows a running badge count, and carries an intent that returns here
 * as an opened action. On an opened notification it parses the extras JSON and passes the item
 * type, id, link and data to AppUtils.buildJumpIntent. Other actions are only logged.
 */
package com.hk515.jybdoctor.common.push.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import cn.jpush.android.api.JPushInterface;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.NotificationUtils;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

/**
 * J push的BroadcastReceiver
 *
 */
public class MJpushReceiver extends BroadcastReceiver {

    /**
     * Static, so the count is shared by all receiver instances in the process. It goes up by one
     * for each received push and is not reset in this class.
     */
    public static int count = 0;

    /**
     * Created lazily by getBuilder and reused by later calls on the same instance.
     */
    private NotificationCompat.Builder notificationBuilder = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtils.logInfo("JPush", "[JPush] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));

        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {// 点击通知栏
            // For MQTT pushes this holds the extras JSON string that MqttManager put in.
            String extrasData = bundle.getString(JPushInterface.EXTRA_EXTRA);

            try {
                JSONObject extras = new JSONObject(extrasData);
                // Missing keys give 0, an empty string or null through the opt getters.
                AppUtils.buildJumpIntent(context, 2,
                        extras.optInt("ItemType"), extras.optString("ItemID"), extras.optString("ItemLinkURL"), extras.optJSONObject("ItemData"));
            } catch (Exception e) {
                // A null or malformed extras string ends here: the exception is logged and no jump
                // happens.
                LogUtils.logException(e);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {// 收到推送
            int notifyId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the notification JPush posted so that only the rebuilt one shows. MQTT
            // broadcasts carry no id, so id 0 is cancelled.
            nm.cancel(notifyId);

            count++;

            String message = bundle.getString(JPushInterface.EXTRA_ALERT);
            // Alerts containing href=" or src are treated as HTML and reduced to plain text.
            if (message != null && (StringUtils2.contains(message, "href=\"") || StringUtils2.contains(message, "src"))){
                message = Html.fromHtml(message).toString();
            }
            Intent notifyIntent = new Intent();
            // Tapping sends this intent back to this receiver as an opened action with the
            // original extras, which reaches the first branch above.
            notifyIntent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
            notifyIntent.putExtras(intent.getExtras());
            notifyIntent.addCategory(com.hk515.util.AppUtils.getPackageInfo2().packageName);

            NotificationCompat.Builder builder = getBuilder();
            builder.setSmallIcon(R.drawable.desk_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(MApplication.getContext().getResources(), R.drawable.desk_logo))
                    .setContentTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE))
                    .setContentText(message)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(MApplication.getContext(), 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            Notification notification = builder.build();
            // The badge shows the total pushes received in this process; for example, the third
            // push shows 3.
            NotificationUtils.setBadgeCount(count, notification);
            // With a fixed id, each new push replaces the previous notification. Request code 0
            // with FLAG_UPDATE_CURRENT makes the pending intent carry the latest extras.
            nm.notify(998, notification);
        }
    }

    private NotificationCompat.Builder getBuilder() {
        if (notificationBuilder == null)
            notificationBuilder = new NotificationCompat.Builder(MApplication.getContext());
        return notificationBuilder;
    }

    // 拼接所有的 intent extra 数据用于日志
    private static String describeExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and the connection-change flag are read with their typed
            // getters; every other key is read as a string.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
