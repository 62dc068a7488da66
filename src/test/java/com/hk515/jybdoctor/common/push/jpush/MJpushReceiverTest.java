/*
 * Checks that pushes reach the user as notifications and that tapping one routes by the ItemType
 * in its extras. JPush receive broadcasts are sent to the app, the notification posted under id
 * 998 is read from the shadow NotificationManager, and its content intent is fired. A third test
 * logs in through the login screen and waits for the MQTT service start that the login causes. It
 * runs that service against a locally started Mosquitto broker and publishes to the doctor's
 * topic, expecting a notification under the same id.
 */
package com.hk515.jybdoctor.common.push.jpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hk515.framework.mqtt.MqttService;
import com.hk515.framework.mqtt.MqttServiceTest;
import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.discover.DiscoverDetailActivity;
import com.hk515.jybdoctor.init.login.LoginActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push becomes a notification; tapping it opens the screen its extras name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class MJpushReceiverTest {

    /**
     * Idles the main looper first so a notification posted there is present; returns null while
     * none with id 998 exists.
     */
    private Notification posted(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(998);
    }

    @Test
    public void tappedNotificationOpensTheLinkedPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ItemType 100 with a link URL is expected to open CommonWebActivity with that URL as
        // EXTRA_DATA.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新文章")
                .putExtra(JPushInterface.EXTRA_ALERT, "点击查看")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"ItemType\":100,\"ItemLinkURL\":\"http://127.0.0.1:9/news\"}"));
        Notification notification = posted(app);
        assertEquals("新文章", shadowOf(notification).getContentTitle().toString());

        // Fires the notification's PendingIntent as a tap would, and idling runs the activity
        // start it causes.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/news", opened.getStringExtra("EXTRA_DATA"));
    }

    @Test
    public void articlePushOpensTheDiscoverTabAndThenTheArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This route is tested with a registered doctor logged in.
        UserSession.getInstance().login(AppRun.registerDoctor("13800000032", "secret3"));
        // ItemType 111 with ItemID a1 is expected to lead to an article.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新文章")
                .putExtra(JPushInterface.EXTRA_ALERT, "心衰管理")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"ItemType\":111,\"ItemID\":\"a1\"}"));
        posted(app).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // MainActivity starts first and must show page 2. It then starts DiscoverDetailActivity
        // with the item id as the ID extra.
        MainActivity main = (MainActivity) AppRun.show(shadowOf(app).getNextStartedActivity());
        assertEquals(2, main.getCurrentPage());
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoverDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a1", article.getStringExtra("ID"));
    }

    @Test
    public void mqttMessageToTheDoctorAfterLoginIsShownAsTheSameNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The broker listens on the port named in the app's resources, so the service connects to
        // it.
        Process broker = MqttServiceTest.startMosquitto(Integer.parseInt(app.getString(R.string.mqtt_service_port)));
        ServiceController<MqttService> service = null;
        // The finally block stops the service and the broker even when an assertion fails.
        try {
            String doctorId = AppRun.registerDoctor("13800000031", "secret3").getJSONObject("userLoginDto").getString("userId");
            // Logging in through the screen, rather than UserSession, runs the login steps that
            // fetch the tags.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((TextView) login.findViewById(R.id.edit_login_name)).setText("13800000031");
            ((TextView) login.findViewById(R.id.edit_password)).setText("secret3");
            login.findViewById(R.id.btn_login).performClick();
            // The tags that the login fetches start the MQTT service with the doctor's topics.
            final Intent[] started = new Intent[1];
            // Other services may be started as well; only the intent that carries EXTRA_TOPICS is
            // kept.
            AppRun.await(() -> {
                Intent next = shadowOf(app).getNextStartedService();
                if (next != null && next.getStringArrayExtra("EXTRA_TOPICS") != null) started[0] = next;
                return started[0] != null;
            });
            // Builds the service from that intent and delivers its start command with start id 1,
            // as the system would.
            service = Robolectric.buildService(MqttService.class, started[0]).create().startCommand(0, 1);

            // Uses its own client id so it does not collide with the service's connection.
            MqttClient publisher = new MqttClient("tcp://127.0.0.1:" + app.getString(R.string.mqtt_service_port),
                    "test-publisher", new MemoryPersistence());
            publisher.connect();
            // retained, so it reaches the service whenever its subscription lands
            publisher.publish("doctor_" + doctorId, "{\"title\":\"复诊提醒\",\"alert\":\"明天复诊\",\"extras\":{\"ItemType\":101}}"
                    .getBytes("UTF-8"), 1, true);
            publisher.disconnect();
            // The message's alert field becomes the content text of the notification under id 998.
            AppRun.await(() -> posted(app) != null);
            assertEquals("明天复诊", shadowOf(posted(app)).getContentText().toString());
        } finally {
            if (service != null) service.destroy();
            broker.destroy();
        }
    }
}
