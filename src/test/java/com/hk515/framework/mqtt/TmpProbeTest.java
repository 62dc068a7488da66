package com.hk515.framework.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
public class TmpProbeTest {
    private Process broker;
    private int port;
    private ServiceController<MqttService> controller;

    @Before
    public void startBroker() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File dir = Files.createTempDirectory("mosquitto").toFile();
        File conf = new File(dir, "mosquitto.conf");
        try (FileWriter writer = new FileWriter(conf)) {
            writer.write("listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        }
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(new File(dir, "log")).start();
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                if (i > 100) throw e;
                Thread.sleep(50);
            }
        }
    }

    @After
    public void stop() {
        if (controller != null) controller.destroy();
        broker.destroy();
    }

    @Test
    public void probe() {
        System.out.println("SDK_INT=" + android.os.Build.VERSION.SDK_INT);
    }

    private static void waitFor(List<String> received, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (received.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(count, received.size());
    }
}
