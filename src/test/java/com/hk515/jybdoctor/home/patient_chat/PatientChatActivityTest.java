package com.hk515.jybdoctor.home.patient_chat;

import com.hk515.jybdoctor.home.HomeTestSupport;
import android.content.Intent;

import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.SendMsgManager;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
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

/** The doctor writes to a bound patient once the server grants the right to send. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class PatientChatActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        HomeTestSupport.stopSession(server);
    }

    @Test
    public void messageToABoundPatientIsSentAndStored() throws Exception {
        server = startServer();
        final String doctorId = loginDoctor(server, "13800000023");
        String patientId = addPatient(server, doctorId, "王五", 1);
        NimManager.getInstance().registerMessageObserver();
        NimManager.getInstance().login();
        await(() -> NimManager.getInstance().getStatus() == StatusCode.LOGINED);

        final Vcard vcard = new Vcard(doctorId, patientId, 2, "", "王五", "", 1, 30);
        Conversation conversation = new Conversation(doctorId, vcard.oppositeDbId, "doc_" + doctorId, "", 0L);
        conversation.setOppositeVcard(vcard);
        final PatientChatActivity activity = Robolectric.buildActivity(PatientChatActivity.class,
                new Intent().putExtra("EXTRA_DATA", conversation)).setup().get();
        await(() -> activity.sendManager.getSayAuth() == SendMsgManager.SayAuth.OK);

        activity.edit_input.setText("按时复查");
        activity.btn_send.performClick();
        await(() -> {
            List<ChatMessage> stored = ChatImageLookup.queryMessages(doctorId, vcard.oppositeDbId, 0, 20);
            return !stored.isEmpty() && "按时复查".equals(stored.get(stored.size() - 1).textContent);
        });
        assertEquals("", activity.edit_input.getText().toString());
    }
}
