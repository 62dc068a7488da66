/*
 * Tests the patient details screen and the diagnosis records built from chat messages. The first
 * test loads a patient's details by id and unbinds the patient. The second logs the doctor into
 * IM, sends a message from the chat screen, injects a reply from the patient, adds both to the
 * records through the bubble menu, then opens DiagnosisRecordsActivity and deletes the doctor's
 * record. tearDown uses stopSession because the second test logs into IM and opens the chat
 * database.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.SendMsgManager;
import com.hk515.jybdoctor.common.im.nim.MessageAttachment;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.home.HomeRequests;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.jybdoctor.home.HomeTestSupport;
import com.hk515.jybdoctor.home.patient_chat.PatientChatActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.addPatient;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatientDetailsActivityTest {
    private ApiServer server;
    private String doctorId;
    private String patientId;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        doctorId = loginDoctor(server, "13800000004");
        patientId = addPatient(server, doctorId, "张三", 1);
    }

    @After
    public void tearDown() {
        HomeTestSupport.stopSession(server);
    }

    @Test
    public void detailsAreShownAndThePatientIsRemoved() throws Exception {
        final PatientDetailsActivity details = Robolectric.buildActivity(PatientDetailsActivity.class,
                new Intent().putExtra("PATIENT_ID", patientId)).setup().get();
        // patientInfo is set off the main thread; the name shows once the load's callback has run.
        await(() -> ((TextView) details.findViewById(R.id.text_name)).length() > 0);
        assertEquals("张三", ((TextView) details.findViewById(R.id.text_name)).getText().toString());
        // 已绑定 confirms the binding status has loaded along with the name.
        assertEquals("已绑定", ((TextView) details.findViewById(R.id.text_content)).getText().toString());

        // Confirming the unbind must finish the screen, leave the patient in the static
        // HomeState.deletedPatient, and empty the doctor's patient list on the server.
        new UnbindDialogListener(new UnbindClickListener(details)).onConfirm(0);
        await(details::isFinishing);
        assertEquals(patientId, HomeState.deletedPatient.hkId);
        assertEquals(0, HomeRequests.parsePatientList(call(server, "doctorUser/queryDoctorPatientList")).size());
    }

    @Test
    public void diagnosisRecordsOfThePatientAreListed() throws Exception {
        // The observer is registered before logging in, so it is in place before the patient's
        // reply is sent.
        NimManager.getInstance().registerMessageObserver();
        NimManager.getInstance().login();
        await(() -> NimManager.getInstance().getStatus() == StatusCode.LOGINED);
        Vcard vcard = new Vcard(doctorId, patientId, 2, "", "张三", "", 1, 30);
        Conversation conversation = new Conversation(doctorId, vcard.oppositeDbId, "doc_" + doctorId, "", 0L);
        conversation.setOppositeVcard(vcard);
        final PatientChatActivity chat = Robolectric.buildActivity(PatientChatActivity.class,
                new Intent().putExtra("EXTRA_DATA", conversation)).setup().get();
        // Sending waits until the chat reports permission to send.
        await(() -> chat.sendManager.getSayAuth() == SendMsgManager.SayAuth.OK);
        chat.edit_input.setText("血压150/95，加服氨氯地平5mg");
        chat.btn_send.performClick();
        // addToRecords waits until the bubble's message reports sendState 0, so only a message
        // that finished sending is added.
        addToRecords(chat, "血压150/95，加服氨氯地平5mg");
        // The patient writes back through the IM, as the patient's app does.
        JSONObject body = new JSONObject().put("fromUserID", patientId).put("fromUserChatID", "pat_" + patientId)
                .put("fromUserName", "张三").put("fromUserGender", 1).put("sessionHKID", doctorId).put("sessionID", "doc_" + doctorId)
                .put("sessionType", 1).put("messageContentType", 1).put("textContent", "头有点晕");
        // The reply is a custom message wrapping the JSON body, with its sender set to the
        // patient's chat account. The false argument makes it a first send, not a resend.
        IMMessage fromPatient = MessageBuilder.createCustomMessage("doc_" + doctorId, SessionTypeEnum.P2P, new MessageAttachment(body));
        fromPatient.setFromAccount("pat_" + patientId);
        NIMClient.getService(MsgService.class).sendMessage(fromPatient, false);
        addToRecords(chat, "头有点晕");

        final DiagnosisRecordsActivity records = Robolectric.buildActivity(DiagnosisRecordsActivity.class,
                new Intent().putExtra("EXTRA_DATA", patientId)).setup().get();
        await(() -> records.adapter != null);
        // One header with today's date, then the two records: the patient's on the left (0), the doctor's on the right (1).
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Three entries: the date header followed by the two added records.
        assertEquals(3, records.messages.size());
        assertEquals(today, ((TextView) records.adapter.getView(0, null, records.listView).findViewById(R.id.text_date)).getText().toString());
        // The layout types sum to 1, so one record is on each side, in either order.
        assertEquals(1, records.messages.get(1).layoutType + records.messages.get(2).layoutType);
        for (int i = 1; i < 3; i++) {
            View row = records.adapter.getView(i, null, records.listView);
            String content = ((TextView) row.findViewById(R.id.text_content)).getText().toString();
            assertEquals(records.messages.get(i).layoutType == 0 ? "头有点晕" : "血压150/95，加服氨氯地平5mg", content);
            // The time column must show hours and minutes only, in the form HH:mm.
            assertTrue(((TextView) row.findViewById(R.id.text_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        }

        // Deleting the doctor's record leaves the patient's.
        records.findViewById(R.id.top_right).performClick();
        // The two records have layout types 0 and 1, so this picks whichever index holds the
        // doctor's record.
        int mine = records.messages.get(1).layoutType == 1 ? 1 : 2;
        ((CheckBox) records.adapter.getView(mine, null, records.listView).findViewById(R.id.checkbox)).performClick();
        records.deleteButton.performClick();
        // Header plus the patient's record remain, so index 1 must now be the reply.
        await(() -> records.messages.size() == 2);
        assertEquals("头有点晕", records.messages.get(1).textContent);
        // The server must keep only the patient's record, still tied to this doctor.
        JSONArray left = call(server, "medicalRecord/list", "doctorUserId", doctorId, "patientUserId", patientId).getJSONArray("data");
        assertEquals(1, left.length());
        assertEquals("头有点晕", left.getJSONObject(0).getString("messageContents"));
        assertEquals(doctorId, left.getJSONObject(0).getString("doctorUserId"));
    }

    /** Long-presses the chat bubble showing the text and picks 添加到诊疗记录 from its menu. */
    private static void addToRecords(PatientChatActivity chat, String text) throws Exception {
        // Clears earlier toasts, so the final wait cannot be satisfied by the toast from a
        // previous add.
        ShadowToast.reset();
        // A one-slot array lets the lambda hand back the bubble it finds, since lambdas may only
        // capture effectively final locals.
        final View[] bubble = new View[1];
        await(() -> {
            // Only the list's current child views are scanned, so the bubble has to be on screen
            // to be found.
            for (int i = 0; i < chat.mListView.getChildCount(); i++) {
                TextView content = (TextView) chat.mListView.getChildAt(i).findViewById(R.id.text_content);
                // Only a sent message (sendState 0) can be added.
                if (content != null && text.equals(content.getText().toString())
                        && chat.messages.get((Integer) content.getTag(R.id.tag_click_content)).sendState == 0) bubble[0] = content;
            }
            return bubble[0] != null;
        });
        bubble[0].performLongClick();
        // The menu is taken as the application's most recent popup window, which is the one the
        // long press just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.operation_add_to_records).performClick();
        // The confirmation toast is the sign that the add has finished.
        await(() -> "消息已添加到该患者的诊疗记录列表".equals(ShadowToast.getTextOfLatestToast()));
    }
}
