/*
 * Exercises one-to-one chat between two doctor friends registered on a local API server and logged
 * in to the IM layer through NimManager. Each test registers the doctors, makes them friends, and
 * opens the chat through chat(), which leaves the session acting as the first doctor. actAs
 * switches whose session the app uses, so the order of the actAs calls decides which side each
 * step plays. The tests cover sending after the friendship check, receiving a reply, resending
 * after an IM outage, and a chat screen that returns from another chat.
 */
package com.hk515.jybdoctor.doctor.friends;

import com.hk515.jybdoctor.home.HomeTestSupport;
import android.content.Intent;
import android.os.Looper;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.BaseChatActivity;
import com.hk515.jybdoctor.common.im.activity.base_chat_activity.SendMsgManager;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.Vcard;
import com.netease.nimlib.sdk.StatusCode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import server.ApiServer;

import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.actAs;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.befriend;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.registerDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorChatActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        HomeTestSupport.stopSession(server);
    }

    @Test
    public void messageToADoctorFriendIsSentOnceTheRelationIsConfirmed() throws Exception {
        JSONObject me = registerDoctor(server, "13800000001", "Me");
        JSONObject friend = registerDoctor(server, "13800000002", "Fay");
        befriend(server, friend, me);
        NimManager.getInstance().registerMessageObserver();
        final DoctorChatActivity activity = openChat(me, friend);
        String myId = actAs(me);
        Vcard vcard = BaseChatActivity.currentConversation.getOppositeVcard();
        // Sending waits for the server to confirm that the two are friends.
        await(() -> activity.sendManager.getSayAuth() == SendMsgManager.SayAuth.OK);

        activity.edit_input.setText("Hello Fay");
        activity.btn_send.performClick();
        await(() -> {
            // Messages are read back from the local chat store under my hkId and the friend's db
            // id, and the last stored row must be the text just sent.
            List<ChatMessage> stored = ChatImageLookup.queryMessages(myId, vcard.oppositeDbId, 0, 20);
            return !stored.isEmpty() && "Hello Fay".equals(stored.get(stored.size() - 1).textContent);
        });
        // A successful send also clears the input box.
        assertEquals("", activity.edit_input.getText().toString());
    }

    @Test
    public void replyOfADoctorFriendAppearsInTheOpenChat() throws Exception {
        JSONObject me = registerDoctor(server, "13800000001", "Me");
        JSONObject friend = registerDoctor(server, "13800000002", "Fay");
        befriend(server, friend, me);
        final DoctorChatActivity activity = openChat(me, friend);
        // Each actAs call logs the session in as that doctor and returns its hkId, so both ids and
        // my chat id are captured before the reply is built.
        String friendId = actAs(friend);
        String myId = actAs(me);
        String myChatId = UserSession.getInstance().getUser().chatId;

        // Fay's app sends her reply through the IM stand-in, which hands it to Me's app.
        actAs(friend);
        // The reply is built from the friend's side: the friend's hkId comes first, and both
        // parties' ids carry the "doc_" prefix, which matches the "doc_" + myId form that the
        // conversation in chat() uses.
        ChatMessage reply = new ChatMessage(friendId, System.currentTimeMillis(), "doc_" + myId, "doc_" + friendId,
                1, 1, "Hello, Me", "", "", "", "", "", 0, "", 0, 0);
        // The reply's vcard points back at me, with my chat id as the IM address.
        reply.setOppositeVcard(new Vcard(friendId, myId, 1, myChatId, "Me", "", 0, 0));
        NimManager.getInstance().sendMessageSync(myChatId, 1, reply);
        // The session switches back to me before the wait, so the open chat receives the message
        // as my app would.
        actAs(me);
        await(() -> !activity.messages.isEmpty()
                && "Hello, Me".equals(activity.messages.get(activity.messages.size() - 1).textContent));
    }

    @Test
    public void messageThatFailsWhileTheImIsOfflineIsSentAgainLater() throws Exception {
        JSONObject me = registerDoctor(server, "13800000001", "Me");
        JSONObject friend = registerDoctor(server, "13800000002", "Fay");
        befriend(server, friend, me);
        final DoctorChatActivity activity = openChat(me, friend);
        String myId = actAs(me);
        String dbId = BaseChatActivity.currentConversation.oppositeDbId;
        await(() -> activity.sendManager.getSayAuth() == SendMsgManager.SayAuth.OK);

        // While the IM is logged out the send fails, but the message is still stored locally,
        // which is what the wait below detects.
        NimManager.getInstance().logout();
        activity.edit_input.setText("Hello Fay");
        activity.btn_send.performClick();
        await(() -> !ChatImageLookup.queryMessages(myId, dbId, 0, 20).isEmpty());
        NimManager.getInstance().login();
        // The resend comes 30 s after the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> ChatImageLookup.queryMessages(myId, dbId, 0, 20).get(0).sendState == 0);
    }

    @Test
    public void chatReturnedToFromAnotherChatSendsToItsOwnFriend() throws Exception {
        JSONObject me = registerDoctor(server, "13800000001", "Me");
        JSONObject fay = registerDoctor(server, "13800000002", "Fay");
        JSONObject gus = registerDoctor(server, "13800000003", "Gus");
        befriend(server, fay, me);
        befriend(server, gus, me);
        ActivityController<DoctorChatActivity> fayChat = chat(me, fay).setup();
        String myId = actAs(me);
        // currentConversation is a static field on BaseChatActivity that every chat screen reads.
        // The test records the first friend's db id before a second chat screen runs, and then
        // checks that the message still lands under that id.
        String fayDbId = BaseChatActivity.currentConversation.oppositeDbId;
        // Gus's chat is opened on top of Fay's, then closed.
        fayChat.pause().stop();
        chat(me, gus).setup().pause().stop().destroy();
        // restart, start and resume replay the lifecycle of returning to the first chat after the
        // second chat was destroyed.
        fayChat.restart().start().resume();

        DoctorChatActivity activity = fayChat.get();
        await(() -> activity.sendManager.getSayAuth() == SendMsgManager.SayAuth.OK);
        activity.edit_input.setText("Hello Fay");
        activity.btn_send.performClick();
        await(() -> {
            List<ChatMessage> stored = ChatImageLookup.queryMessages(myId, fayDbId, 0, 20);
            return !stored.isEmpty() && "Hello Fay".equals(stored.get(stored.size() - 1).textContent);
        });
    }

    /** Logs me in to the IM and opens my chat with the friend. */
    private static DoctorChatActivity openChat(JSONObject me, JSONObject friend) throws Exception {
        return chat(me, friend).setup().get();
    }

    /** Logs me in to the IM and builds my chat screen with the friend. */
    private static ActivityController<DoctorChatActivity> chat(JSONObject me, JSONObject friend) throws Exception {
        // The friend is logged in first only so its chat id can be read from the session. Logging
        // in as me last leaves both the session and the IM login on my side.
        String friendId = actAs(friend);
        String friendChatId = UserSession.getInstance().getUser().chatId;
        String myId = actAs(me);
        NimManager.getInstance().login();
        // The IM login completes asynchronously, so the screen is built only once the status reads
        // LOGINED.
        await(() -> NimManager.getInstance().getStatus() == StatusCode.LOGINED);
        // The vcard carries a fixed display name whatever friend is passed. The conversation is
        // keyed by the vcard's opposite db id and by "doc_" plus my hkId.
        Vcard vcard = new Vcard(myId, friendId, 1, friendChatId, "Fay", "", 0, 0);
        Conversation conversation = new Conversation(myId, vcard.oppositeDbId, "doc_" + myId, "", 0L);
        conversation.setOppositeVcard(vcard);
        // The conversation travels in the EXTRA_DATA extra. setup() is left to the caller, so a
        // test can drive the lifecycle step by step.
        return Robolectric.buildActivity(DoctorChatActivity.class,
                new Intent().putExtra("EXTRA_DATA", conversation));
    }
}
