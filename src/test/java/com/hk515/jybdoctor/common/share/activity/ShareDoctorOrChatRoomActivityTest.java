package com.hk515.jybdoctor.common.share.activity;

import android.content.Intent;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.DatabaseManager;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.netease.nimlib.sdk.StatusCode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareDoctorOrChatRoomActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        NimManager.getInstance().logout();
        UserSession.getInstance().clearUser();
        DatabaseManager.getInstance().getDatabase().close();
        DatabaseManager.resetInstance();
        server.stop();
    }

    private JSONObject register(String phone, String name) throws Exception {
        JSONObject captcha = call(server, "userLogin/getMobilePhoneCaptcha", "mobilePhone", phone, "operationType", "1");
        JSONObject login = call(server, "userLogin/addUserLoginRegister", "mobilePhone", phone,
                "captcha", captcha.getJSONObject("data").getString("objData"), "password", "123456").getJSONObject("data");
        UserSession.getInstance().login(login);
        call(server, "doctorUser/consummateDoctorUser", "doctorName", name, "hospitalName", "北京协和医院", "hospitalId", "h1", "doctorStatus", 3);
        return login;
    }

    @Test
    public void articleSharedToADoctorFriendIsSentOverIm() throws Exception {
        JSONObject friend = register("13800000031", "Fay");
        String friendId = UserSession.getInstance().getUser().hkId;
        JSONObject me = register("13800000032", "Me");
        String myId = UserSession.getInstance().getUser().hkId;
        call(server, "doctorUser/postDoctorValidateDoctorMessage", "receiverUserId", friendId, "content", "hi", "validateSource", 1);
        UserSession.getInstance().login(friend);
        call(server, "doctorUser/doctorApproveValidate", "senderUserId", myId, "receiveUserId", friendId, "bindType", 1);
        UserSession.getInstance().login(me);
        NimManager.getInstance().login();
        await(() -> NimManager.getInstance().getStatus() == StatusCode.LOGINED);

        ShareInfo article = new ShareInfo();
        article.setId("article-1");
        article.setTitle("高血压用药指南");
        article.setContent("常用降压药的选择");
        article.setShareDataType(111);
        article.setLinkUrl("http://127.0.0.1:9/article/1");
        article.setShareUrl("http://127.0.0.1:9/article/1");
        final ShareDoctorOrChatRoomActivity activity = Robolectric.buildActivity(ShareDoctorOrChatRoomActivity.class,
                new Intent().putExtra("EXTRA_SHARE_INFO", article)).setup().get();
        await(() -> activity.adapter != null && activity.adapter.getCount() == 1);

        int row = activity.listView.getHeaderViewsCount();
        activity.listView.performItemClick(activity.listView.getChildAt(row), row, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();

        await(activity::isFinishing);
        List<ChatMessage> sent = ChatImageLookup.queryMessages(myId, "doc_" + friendId, 0, 20);
        assertEquals(1, sent.size());
        assertEquals("高血压用药指南", sent.get(0).textContent);
        assertTrue(sent.get(0).remark.contains("article-1"));
    }
}
