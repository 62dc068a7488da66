/*
 * Exercises PatientChatActivity with a patient bound to a doctor on an ApiServer. Each test adds
 * the patient, wraps a Vcard for them in a Conversation, launches the chat with it under
 * EXTRA_DATA, and waits for SendMsgManager to report SayAuth.OK before touching the input. The
 * first test logs NimManager in, sends text and finds it in local message storage. The second
 * books an appointment through PlusSelectDateActivity and checks both the chat card and the
 * server's registration record. tearDown ends the session through HomeTestSupport.stopSession.
 */
package com.hk515.jybdoctor.home.patient_chat;

import com.hk515.jybdoctor.home.HomeTestSupport;
import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.SendMsgManager;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.home.tools.PlusSelectDateActivity;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.addPatient;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The message observer is registered before login, and the test waits for LOGINED so the
        // IM session is online before the chat screen sends.
        NimManager.getInstance().registerMessageObserver();
        NimManager.getInstance().login();
        await(() -> NimManager.getInstance().getStatus() == StatusCode.LOGINED);

        final Vcard vcard = new Vcard(doctorId, patientId, 2, "", "王五", "", 1, 30);
        // The conversation's opposite id is taken from the Vcard, so the stored messages can later
        // be found with the same vcard.oppositeDbId.
        Conversation conversation = new Conversation(doctorId, vcard.oppositeDbId, "doc_" + doctorId, "", 0L);
        conversation.setOppositeVcard(vcard);
        final PatientChatActivity activity = Robolectric.buildActivity(PatientChatActivity.class,
                new Intent().putExtra("EXTRA_DATA", conversation)).setup().get();
        // The right to send is granted by the server asynchronously, so the test only types once
        // getSayAuth reports OK.
        await(() -> activity.sendManager.getSayAuth() == SendMsgManager.SayAuth.OK);

        activity.edit_input.setText("按时复查");
        activity.btn_send.performClick();
        // Storage is written asynchronously. The check passes once the newest stored message of
        // this doctor–patient pair carries the sent text.
        await(() -> {
            List<ChatMessage> stored = ChatImageLookup.queryMessages(doctorId, vcard.oppositeDbId, 0, 20);
            return !stored.isEmpty() && "按时复查".equals(stored.get(stored.size() - 1).textContent);
        });
        // A successful send also empties the input box.
        assertEquals("", activity.edit_input.getText().toString());
    }

    @Test
    public void appointmentFromThePanelIsStoredAndShownInTheChat() throws Exception {
        server = startServer();
        final String doctorId = loginDoctor(server, "13800000024");
        String patientId = addPatient(server, doctorId, "赵六", 1);
        Vcard vcard = new Vcard(doctorId, patientId, 2, "", "赵六", "", 1, 30);
        Conversation conversation = new Conversation(doctorId, vcard.oppositeDbId, "doc_" + doctorId, "", 0L);
        conversation.setOppositeVcard(vcard);
        final PatientChatActivity chat = Robolectric.buildActivity(PatientChatActivity.class,
                new Intent().putExtra("EXTRA_DATA", conversation)).setup().get();
        await(() -> chat.sendManager.getSayAuth() == SendMsgManager.SayAuth.OK);

        // btn_spread opens the extra panel, and text_add_number is clicked only after ll_more_1
        // becomes visible.
        chat.findViewById(R.id.btn_spread).performClick();
        await(() -> chat.ll_more_1.getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.text_add_number).performClick();
        // The date screen is started for a result, and its intent is reused to build
        // PlusSelectDateActivity directly under Robolectric.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        final PlusSelectDateActivity date = Robolectric.buildActivity(PlusSelectDateActivity.class, started.intent).setup().get();
        // Pressing start before a date and period are chosen shows only this toast and books
        // nothing.
        date.findViewById(R.id.start_plus).performClick();
        assertEquals("需选择日期及时段才能发起预约", ShadowToast.getTextOfLatestToast());
        // select_date opens a dialog whose btn_right confirms the choice. The assertions below
        // expect it to be tomorrow's 08:00~08:30 period.
        date.findViewById(R.id.select_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        date.findViewById(R.id.start_plus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        await(date::isFinishing);
        // The booking result is handed back to the chat by hand with receiveResult, using the date
        // screen's result code and intent.
        shadowOf(chat).receiveResult(started.intent, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());

        // Tomorrow is now plus 86400000 ms, which is 24 hours, formatted as yyyy-MM-dd.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        // The newest chat message must reach content type 6, and its text must begin with the
        // booking line for tomorrow's first period.
        await(() -> !chat.messages.isEmpty() && chat.messages.get(chat.messages.size() - 1).messageContentType == 6);
        assertTrue(chat.messages.get(chat.messages.size() - 1).textContent.startsWith("已给您预约\n\n就诊时间：" + tomorrow + " 08:00~08:30"));
        // The server's first stored registration number must name this patient, and its date and
        // hour period, joined by a space, must match the card.
        JSONObject stored = call(server, "registrationNumber/queryRegistrationNumberByDoctorUserId").getJSONArray("data").getJSONObject(0);
        assertEquals(patientId, stored.getString("patientUserId"));
        assertEquals(tomorrow + " 08:00~08:30", stored.getString("additionDateTime") + " " + stored.getString("hourPeriods"));
    }
}
