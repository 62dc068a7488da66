/*
 * Sends one mass text to two patients and checks that each patient's chat storage holds exactly
 * that one message. The test logs a doctor in on an ApiServer, adds two patients, logs NimManager
 * in and waits for LOGINED. It then opens MassTextingActivity with the PatientInfo array, types
 * the text and presses send. The next started activity is taken as the sign that sending has
 * finished. tearDown ends the session through HomeTestSupport.stopSession.
 */
package com.hk515.jybdoctor.home.tools;

import com.hk515.jybdoctor.home.HomeTestSupport;
import android.content.Intent;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.entity.Vcard;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.addPatient;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One text sent separately to each chosen patient over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class MassTextingTest {
    private ApiServer server;

    @After
    public void tearDown() {
        HomeTestSupport.stopSession(server);
    }

    /**
     * chatId is the patient id with a pat_ prefix, and the Vcard built for the storage lookup uses
     * the same value.
     */
    private static PatientInfo patient(String id, String name) {
        PatientInfo p = new PatientInfo();
        p.hkId = id;
        p.name = name;
        p.chatId = "pat_" + id;
        return p;
    }

    @Test
    public void textIsStoredOncePerPatientAndTheAppReturnsHome() throws Exception {
        server = startServer();
        final String doctorId = loginDoctor(server, "13800000022");
        PatientInfo[] patients = {patient(addPatient(server, doctorId, "张三", 1), "张三"),
                patient(addPatient(server, doctorId, "李四", 2), "李四")};
        NimManager.getInstance().registerMessageObserver();
        NimManager.getInstance().login();
        await(() -> NimManager.getInstance().getStatus() == StatusCode.LOGINED);

        final MassTextingActivity activity = Robolectric.buildActivity(MassTextingActivity.class,
                new Intent().putExtra("MassPatients", (Object[]) patients)).setup().get();
        activity.et_msg.setText("明天停诊");
        activity.findViewById(R.id.send_msg).performClick();
        await(() -> shadowOf(activity).getNextStartedActivity() != null);
        for (PatientInfo p : patients) {
            // The Vcard is rebuilt from the doctor and patient ids to get the oppositeDbId under
            // which that patient's messages are stored.
            Vcard vcard = new Vcard(doctorId, p.hkId, 2, p.chatId, p.name, "", 0, 0);
            List<ChatMessage> stored = ChatImageLookup.queryMessages(doctorId, vcard.oppositeDbId, 0, 20);
            // Exactly one message per patient shows the text went to each chat separately, and
            // once.
            assertEquals(1, stored.size());
            assertEquals("明天停诊", stored.get(0).textContent);
        }
    }
}
