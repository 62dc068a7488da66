/*
 * Stamps a non-negative badge count onto a notification before it is posted. It also cancels every
 * notification the app has shown, through the context saved by init, so init has to run before
 * clearNotifications.
 */
package com.hk515.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知工具：角标数与清除通知。
 */
public class NotificationUtils {

    private static Context appContext;

    /**
     * Must run before clearNotifications.
     */
    protected static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 把角标数写到即将发出的通知上（发出前调用）；桌面按通知的 number 显示角标。
     */
    public static void setBadgeCount(int count, Notification notification) {
        if (notification != null) {
            // Negative counts are clamped, so -3 becomes 0.
            notification.number = Math.max(count, 0);
        }
    }

    public static void setBadge(int count, Notification notification) {
        setBadgeCount(count, notification);
    }

    /** 清除本应用发出的全部通知，角标随之消失 */
    public static void clearNotifications() {
        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
