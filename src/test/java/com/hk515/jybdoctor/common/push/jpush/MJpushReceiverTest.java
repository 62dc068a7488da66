package com.hk515.jybdoctor.common.push.jpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.common.push.mqtt.MqttManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push becomes a notification; tapping it opens the screen its extras name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class MJpushReceiverTest {

    private Notification posted(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(998);
    }

    @Test
    public void tappedNotificationOpensTheLinkedPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新文章")
                .putExtra(JPushInterface.EXTRA_ALERT, "点击查看")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"ItemType\":100,\"ItemLinkURL\":\"http://127.0.0.1:9/news\"}"));
        Notification notification = posted(app);
        assertEquals("新文章", shadowOf(notification).getContentTitle().toString());

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/news", opened.getStringExtra("EXTRA_DATA"));
    }

    @Test
    public void mqttMessageIsShownAsTheSameNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MqttManager.getInstance();
        com.hk515.framework.mqtt.MqttManager.getInstance().onMessageArrived("doctor",
                "{\"title\":\"复诊提醒\",\"alert\":\"明天复诊\",\"extras\":{\"ItemType\":101}}");
        assertEquals("明天复诊", shadowOf(posted(app)).getContentText().toString());
    }
}
