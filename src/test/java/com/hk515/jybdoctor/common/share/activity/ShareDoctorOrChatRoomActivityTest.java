/*
 * Checks that sharing an article from ShareDoctorOrChatRoomActivity sends it over IM. Each test
 * registers two doctors on the test server and links them, either as approved friends or as
 * members of a new group. It then logs the sharer into UserSession and NimManager and shares
 * through the screen's only row. UserSession holds one user at a time, so the tests switch logins
 * to read each doctor's id and to make each server call as the right doctor. The first test checks
 * the sharer's stored messages; the second logs in as the other member and reads the message back
 * from the group's IM team.
 */
package com.hk515.jybdoctor.common.share.activity;

import android.content.Intent;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.nim.MessageAttachment;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static com.hk515.jybdoctor.AppRun.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class ShareDoctorOrChatRoomActivityTest {

    /**
     * Both tests log in to NimManager, so each ends with an IM logout.
     */
    @After
    public void tearDown() {
        NimManager.getInstance().logout();
    }

    @Test
    public void articleSharedToADoctorFriendIsSentOverIm() throws Exception {
        JSONObject friend = AppRun.registerDoctor("13800000031", "secret1");
        JSONObject me = AppRun.registerDoctor("13800000032", "secret1");
        // Logging in as each doctor in turn is how their hkId is read.
        UserSession.getInstance().login(friend);
        String friendId = UserSession.getInstance().getUser().hkId;
        UserSession.getInstance().login(me);
        String myId = UserSession.getInstance().getUser().hkId;
        // The sharer sends a friend request, then the friend approves it while logged in, so the
        // share screen offers one doctor.
        call(TestMApplication.server, "doctorUser/postDoctorValidateDoctorMessage", "receiverUserId", friendId, "content", "hi", "validateSource", 1);
        UserSession.getInstance().login(friend);
        call(TestMApplication.server, "doctorUser/doctorApproveValidate", "senderUserId", myId, "receiveUserId", friendId, "bindType", 1);
        UserSession.getInstance().login(me);
        NimManager.getInstance().login();
        // IM login is asynchronous, so sharing waits for LOGINED.
        await(() -> NimManager.getInstance().getStatus() == StatusCode.LOGINED);

        shareArticleToTheOnlyRow("article-1");
        // Messages to a friend are stored under doc_ plus the friend's id.
        List<ChatMessage> sent = ChatImageLookup.queryMessages(myId, "doc_" + friendId, 0, 20);
        assertTrue(sent.size() > 0);
        boolean overIm = false;
        // Every stored copy shows the title as its text, and at least one has a remark containing
        // the article id.
        for (ChatMessage message : sent) {
            assertEquals("高血压用药指南", message.textContent);
            // the copy the IM service delivered carries the share's data
            overIm |= message.remark.contains("article-1");
        }
        assertTrue(overIm);
    }

    @Test
    public void articleSharedToADoctorGroupIsSentToTheGroupsTeam() throws Exception {
        JSONObject member = AppRun.registerDoctor("13800000033", "secret1");
        JSONObject me = AppRun.registerDoctor("13800000034", "secret1");
        UserSession.getInstance().login(member);
        String memberId = UserSession.getInstance().getUser().hkId;
        UserSession.getInstance().login(me);
        String myId = UserSession.getInstance().getUser().hkId;
        // Creates a group with the other doctor as a member; the response data carries groupId and
        // imGroupChatId.
        JSONObject group = call(TestMApplication.server, "groupChat/createGroup", "groupChatName", "心内科群", "groupType", 1,
                "doctorIdsList", new JSONArray().put(memberId)).getJSONObject("data");
        NimManager.getInstance().login();
        await(() -> NimManager.getInstance().getStatus() == StatusCode.LOGINED);

        shareArticleToTheOnlyRow("article-2");

        // the other member of the group finds the article in the group's IM team
        String uuid = ChatImageLookup.queryMessages(myId, "room_" + group.getString("groupId"), 0, 20).get(0).nimMsgId;
        UserSession.getInstance().login(member);
        NimManager.getInstance().login();
        // The lookup runs as the other member after their IM login, so it shows what that member
        // can read.
        List<IMMessage> seen = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(Collections.singletonList(uuid));
        assertEquals(1, seen.size());
        // The session id is the group's IM team id.
        assertEquals(group.getString("imGroupChatId"), seen.get(0).getSessionId());
        // The shared text travels inside the custom attachment's JSON.
        JSONObject sent = new JSONObject(((MessageAttachment) seen.get(0).getAttachment()).jsonObjectStr);
        assertEquals("高血压用药指南", sent.getString("textContent"));
    }

    /** Shares an article on the screen to the one chat it offers, and confirms. */
    private static void shareArticleToTheOnlyRow(String id) {
        ShareInfo article = new ShareInfo();
        article.setId(id);
        article.setTitle("高血压用药指南");
        article.setContent("常用降压药的选择");
        article.setShareDataType(111);
        article.setLinkUrl("http://127.0.0.1:9/" + id.replace("-", "/"));
        article.setShareUrl("http://127.0.0.1:9/" + id.replace("-", "/"));
        final ShareDoctorOrChatRoomActivity activity = Robolectric.buildActivity(ShareDoctorOrChatRoomActivity.class,
                new Intent().putExtra("EXTRA_SHARE_INFO", article)).setup().get();
        // The list loads asynchronously; the test waits until exactly one row is there.
        await(() -> activity.adapter != null && activity.adapter.getCount() == 1);
        // a tap on the search header above the rows shares nothing
        activity.listView.performItemClick(null, 0, 0);
        // Header views come before the rows, so the first row's position equals the header count.
        int row = activity.listView.getHeaderViewsCount();
        activity.listView.performItemClick(activity.listView.getChildAt(row), row, 0);
        // Sending happens only after the confirmation dialog is accepted.
        AppRun.confirmDialog();
        // The screen finishes once the share is done, which marks the end of the flow.
        await(activity::isFinishing);
    }
}
