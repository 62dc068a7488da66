/*
 * Runs two chat paths end to end under Robolectric. setUp logs a doctor into UserSession and
 * NimManager and waits until the IM status is LOGINED. One test sends a text through
 * ChatSender.sendGroupMessages and checks the Handler reply, the stored message and the
 * conversation. The other sends a custom IM message made to look as if it came from the patient,
 * and checks the local broadcast, the stored message, the sender's contact and the unread count.
 * tearDown logs out of both and resets the DatabaseManager singleton so the next test does not
 * reuse its database.
 */
package com.hk515.jybdoctor.common.im.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.ImBroadcastKeys;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.chat.DatabaseManager;
import com.hk515.jybdoctor.common.im.nim.MessageAttachment;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.util.LocalBroadcastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A doctor sends a text to a patient through ChatSender, and the patient's answer comes in through
 * the IM replacement and ImMessageHandler.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSenderTest {
    /**
     * The doctor's user id, used in the login JSON and as the owner of every stored row checked
     * below.
     */
    private static final String DOCTOR = "1001";
    /**
     * The patient contact; its oppositeDbId keys every conversation and message lookup in both
     * tests.
     */
    private Vcard patient;

    @Before
    public void setUp() throws Exception {
        // The session holds this user, IM account and token before NimManager.login is called on
        // the next line.
        UserSession.getInstance().login(new JSONObject(
                "{\"userLoginDto\":{\"userId\":\"" + DOCTOR + "\",\"accid\":\"doc1001\",\"iMToken\":\"token\"},"
                        + "\"doctorUserDto\":{\"name\":\"Dr Li\"}}"));
        NimManager.getInstance().login();
        // A contact owned by the doctor for patient 77, with chat id pat77, role 2 and the name
        // the received message is later expected to resolve.
        patient = new Vcard(DOCTOR, "77", 2, "pat77", "Patient Wang", "", 1, 30);
        // IM login finishes asynchronously, so nothing is sent until the status reaches LOGINED.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NimManager.getInstance().getStatus() == com.netease.nimlib.sdk.StatusCode.LOGINED;
            }
        });
    }

    @After
    public void tearDown() {
        NimManager.getInstance().logout();
        UserSession.getInstance().clearUser();
        DatabaseManager.getInstance().getDatabase().close();
        DatabaseManager.resetInstance();
    }

    /**
     * Polls the condition for up to 10 seconds, idling the main looper each round so callbacks
     * posted there run. The final assert fails the test on timeout.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void sentTextIsStoredAndBecomesTheConversation() throws Exception {
        // A text from doc_1001 to the patient with content "Please rest".
        ChatMessage message = new ChatMessage(DOCTOR, System.currentTimeMillis(), patient.oppositeDbId, "doc_" + DOCTOR,
                1, 1, "Please rest", "", "", "", "", "", 0, "", 0, 0);
        message.setOppositeVcard(patient);
        ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
        messages.add(message);
        final List<Message> results = new ArrayList<Message>();
        // The handler runs on the main looper, so its reply only arrives while waitFor idles it.
        // Message.obtain copies the message because the looper recycles the original after
        // dispatch.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(Message.obtain(msg));
            }
        };

        // 42 comes back as the reply's what, so the caller can match the reply to this batch.
        ChatSender.sendGroupMessages(messages, handler, 42);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !results.isEmpty();
            }
        });

        assertEquals(42, results.get(0).what);
        // The reply also carries 1001 in arg1.
        assertEquals(1001, results.get(0).arg1);
        Conversation conversation = ConversationDao.getConversation(DOCTOR, patient.oppositeDbId);
        assertEquals("Please rest", conversation.content);
        // A message the doctor sent leaves the conversation with no unread count.
        assertEquals(0, conversation.unreadCount);
        // The page is read from offset 0 with up to 20 rows. The last element holds the sent text,
        // and layoutType 1 is what outgoing messages carry here.
        List<ChatMessage> stored = ChatImageLookup.queryMessages(DOCTOR, patient.oppositeDbId, 0, 20);
        assertEquals("Please rest", stored.get(stored.size() - 1).textContent);
        assertEquals(1, stored.get(stored.size() - 1).layoutType);
    }

    @Test
    public void patientTextArrivesStoredUnreadAndBroadcast() throws Exception {
        final List<Intent> arrived = new ArrayList<Intent>();
        // The receiver is registered before sending so the arrival broadcast cannot be missed.
        LocalBroadcastUtils.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                arrived.add(intent);
            }
        }, new String[]{"ACTION_IM_MSG_ARRIVED"});
        // The attachment body names the patient as sender (id, chat id, name and gender) and the
        // doctor's HK id and IM account as the session, with content type 1 and the text.
        JSONObject body = new JSONObject();
        body.put("fromUserID", "77");
        body.put("fromUserChatID", "pat77");
        body.put("fromUserName", "Patient Wang");
        body.put("fromUserGender", 1);
        body.put("sessionHKID", DOCTOR);
        body.put("sessionID", "doc1001");
        body.put("sessionType", 1);
        body.put("messageContentType", 1);
        body.put("textContent", "Is it serious?");
        // Addressed to the doctor's IM account doc1001, with pat77 set as the sender account.
        IMMessage fromPatient = MessageBuilder.createCustomMessage("doc1001", SessionTypeEnum.P2P, new MessageAttachment(body));
        fromPatient.setFromAccount("pat77");

        // Sent through MsgService; the test expects it to be handled as a message arriving for the
        // doctor.
        NIMClient.getService(MsgService.class).sendMessage(fromPatient, false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !arrived.isEmpty();
            }
        });

        ChatMessage received = (ChatMessage) arrived.get(0).getSerializableExtra(ImBroadcastKeys.broadcastKeyChatMessage);
        assertEquals("Is it serious?", received.textContent);
        // layoutType 0 is what incoming messages carry, unlike the 1 of a sent one.
        assertEquals(0, received.layoutType);
        // One incoming message gives the conversation an unread count of 1 and makes its text the
        // conversation content.
        assertEquals(1, ConversationDao.getUnreadCount(DOCTOR, patient.oppositeDbId));
        assertEquals("Is it serious?", ConversationDao.getConversation(DOCTOR, patient.oppositeDbId).content);
        List<ChatMessage> stored = ChatImageLookup.queryMessages(DOCTOR, patient.oppositeDbId, 0, 20);
        assertEquals(1, stored.size());
        // The stored message resolves its sender's contact with the name from the body.
        assertEquals("Patient Wang", stored.get(0).getFromUserVcard().name);
        // The broadcast message keeps an IM message id.
        assertNotNull(received.nimMsgId);
    }
}
