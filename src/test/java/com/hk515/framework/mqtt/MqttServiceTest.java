/*
 * Starts a real mosquitto broker on a free loopback port before each test and runs MqttService
 * against it under Robolectric. The delivery test goes through MqttManager, which registers the
 * listener, sets the broker address and starts the service. A separate Paho client then publishes,
 * and the test checks what reached the listener and that destroying the service clears its ping
 * alarm. startBroker runs before each test, and stop tears down the service before the broker.
 * waitFor idles the main looper while it polls, so work posted there can reach the listener.
 */
package com.hk515.framework.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hk515.util.ContextHolder;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs MqttService against a mosquitto broker that the test starts on 127.0.0.1 (Debian package
 * mosquitto).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttServiceTest {
    /**
     * The broker process started for the current test; stop destroys it after the service.
     */
    private Process broker;
    /**
     * The port is chosen fresh for each test, so nothing depends on a fixed broker port.
     */
    private int port;
    /**
     * Only the delivery test sets this; it stays null elsewhere, so stop skips the destroy.
     */
    private ServiceController<MqttService> controller;

    @Before
    public void startBroker() throws Exception {
        // Binding port 0 lets the OS pick a free port; the socket closes before mosquitto binds
        // the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        broker = startMosquitto(port);
    }

    /** Starts mosquitto on 127.0.0.1 at the port and waits until it takes connections. */
    public static Process startMosquitto(int port) throws Exception {
        // The temporary directory holds the generated config and the broker's log file.
        File dir = Files.createTempDirectory("mosquitto").toFile();
        File conf = new File(dir, "mosquitto.conf");
        try (FileWriter writer = new FileWriter(conf)) {
            // The listener binds loopback only and allows anonymous clients, because neither the
            // service nor the publisher sends credentials.
            writer.write("listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        }
        // Broker stderr is merged into stdout and written to the log file beside the config.
        Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(new File(dir, "log")).start();
        // This tries to connect every 50 ms; attempts 0 to 100 sleep, and attempt 101 rethrows, so
        // about 102 tries over roughly 5 s.
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return broker;
            } catch (Exception e) {
                if (i > 100) throw e;
                Thread.sleep(50);
            }
        }
    }

    @After
    public void stop() {
        // The service is destroyed before the broker, so it shuts down while its broker connection
        // still exists.
        if (controller != null) controller.destroy();
        broker.destroy();
    }

    @Test
    public void deliversEachSubscribedMessageOnceToTheListeners() throws Exception {
        // ContextHolder and xUtils get the application before MqttManager is used.
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        org.xutils.x.Ext.init(app);
        final List<String> received = new ArrayList<>();
        MqttManager manager = MqttManager.getInstance();
        manager.addListener(new MessageListener() {
            @Override
            public void onMessageArrived(String topic, String message) {
                // Each delivery is recorded as "topic:message", in arrival order, for the exact
                // comparison below.
                received.add(topic + ":" + message);
            }
        });
        // The port goes in as a string, because setHostPort takes both parts as strings.
        manager.setHostPort("127.0.0.1", String.valueOf(port));
        manager.subscribe(app, new String[]{"T_DOCTOR_1"});
        // Robolectric records started services instead of running them, so the recorded intent is
        // used to build and start MqttService by hand.
        Intent started = shadowOf(app).getNextStartedService();
        controller = Robolectric.buildService(MqttService.class, started).create().startCommand(0, 1);

        // The publisher uses its own client id and memory persistence, so it shares no session
        // with the service.
        MqttClient publisher = new MqttClient("tcp://127.0.0.1:" + port, "test-publisher", new MemoryPersistence());
        publisher.connect();
        // retained, so it reaches the service whenever its subscription lands
        publisher.publish("T_DOCTOR_1", "hello".getBytes("UTF-8"), 1, true);
        waitFor(received, 1);
        // A second, identical "hello" follows; the exact list check at the end passes only if it
        // does not reach the listener again.
        publisher.publish("T_DOCTOR_1", "hello".getBytes("UTF-8"), 1, false);
        publisher.publish("T_DOCTOR_1", "world".getBytes("UTF-8"), 1, false);
        // waitFor asserts the size is exactly 2, so a repeated "hello" still fails at the string
        // comparison below.
        waitFor(received, 2);
        publisher.disconnect();

        assertEquals("[T_DOCTOR_1:hello, T_DOCTOR_1:world]", received.toString());
        assertTrue(controller.get().mqttClient.b());

        // Once the service is gone, its ping alarm no longer fires.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // While the service lives, an alarm is scheduled.
        assertNotNull(alarms.peekNextScheduledAlarm());
        controller.destroy();
        // This is cleared so stop does not destroy the service a second time.
        controller = null;
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void serviceStartedWithoutABrokerAddressStopsCleanly() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // With no host or port set, create, start and destroy must all complete without throwing.
        Robolectric.buildService(MqttService.class).create().startCommand(0, 1).destroy();
    }

    /**
     * Polls for up to 20 s, idling the main looper every 50 ms. It then asserts the exact count,
     * so too many messages also fail.
     */
    private static void waitFor(List<String> received, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (received.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(count, received.size());
    }
}
