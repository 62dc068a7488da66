package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the JPush push service (not served; its servers cannot be had): the icon and
 * flags of the notifications it would post.
 */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;

    public BasicPushNotificationBuilder(Context context) {
    }
}
