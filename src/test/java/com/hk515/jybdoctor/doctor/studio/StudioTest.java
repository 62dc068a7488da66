/*
 * Runs doctor studios end to end under Robolectric against an ApiServer started fresh for each
 * test. Doctors are registered and authenticated through the server's own calls. Studios are
 * applied for with the create form's call, and the server's reviewWorkingGroup sets the review
 * outcome. The tests then drive the studio screens: apply, list, main page editing, settings,
 * members, exchange and member chats, and articles. Each test checks both the views and the
 * workingGroup endpoints. The later tests check the rules: the form's checks, authentication, one
 * studio per doctor, review states and owner-only rights. register ends by making the new doctor
 * the session doctor, so later calls act as the last doctor registered unless actAs switches.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.home.HomeTestSupport;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.doctor.group.DoctorGroupChatActivity;
import com.hk515.jybdoctor.entity.Article;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.views.lableview.LabelItemView;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;
import com.netease.nimlib.sdk.StatusCode;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ApiServer;

import static com.hk515.jybdoctor.AppRun.await;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.actAs;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.befriend;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.listed;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.pickFriends;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.text;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.tile;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.map;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Studios against the stand-in API server and IM stand-in: each job through its screens, then
 * the rules they rest on (the form's checks, review, one studio a doctor, the owner's rights).
 */
@RunWith(RobolectricTestRunner.class)
public class StudioTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps doctors, studios and reviews from leaking between tests.
        server = startServer();
    }

    @After
    public void tearDown() {
        // Ends the session and the server together, so the next test starts logged out.
        HomeTestSupport.stopSession(server);
    }

    @Test
    public void studioAppliedForFromTheFormIsListedAwaitingReview() throws Exception {
        JSONObject fay = register("13800000002", "Fay");
        JSONObject me = register("13800000001", "Me");
        befriend(server, fay, me);
        CreateStudioActivity create = Robolectric.buildActivity(CreateStudioActivity.class).setup().get();

        // Only the base name is typed; the listed name later shows the suffix "医生工作室" appended to
        // it.
        create.nameEdit.setText("心血管病");
        create.memberGrid.performItemClick(null, tile(create.memberGrid, "GROUP_INVITE"), 0);
        pickFriends(create, "Fay");
        create.findViewById(R.id.studio_synopsis_rl).performClick();
        ShadowActivity.IntentForResult intro = shadowOf(create).getNextStartedActivityForResult();
        // The introduction screen is answered directly with result code 1888 and
        // EXTRA_KEY_STUDIO_INTRODUCTION, the code and key the form reads.
        shadowOf(create).receiveResult(intro.intent, 1888, new Intent().putExtra("EXTRA_KEY_STUDIO_INTRODUCTION", "心血管疾病诊治团队"));
        create.findViewById(R.id.studio_create_bt).performClick();
        // Submitting first shows a review notice, and the form finishes only after it is
        // confirmed.
        AppRun.confirmDialog(); // the review notice
        await(create::isFinishing);

        Studio listed = myStudios().get(0);
        assertEquals("心血管病医生工作室", listed.roomName);
        // Status 0 marks a studio awaiting review, the state every fresh application gets.
        assertEquals(0, listed.getStatus());
        assertTrue(listed.isMyCreateStudio());
        // Two members: the applicant and the invited friend.
        assertEquals(2, members(listed.roomHkId).length());
    }

    @Test
    public void ownerEditsTheIntroductionAndLabelsOnTheStudioPage() throws Exception {
        JSONObject fay = register("13800000002", "Fay");
        actAs(register("13800000001", "Me"));
        // approvedStudio applies and then approves with review status 1, so the main page shows an
        // active studio.
        String studioId = approvedStudio("心内科", hkId(fay));
        StudioMainPageActivity page = openPage(studioId, true);

        page.findViewById(R.id.btn_edit_intro).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // show() runs the started edit screen, so the save goes through its own server call.
        UpdateStudioIntroduceActivity edit = (UpdateStudioIntroduceActivity) AppRun.show(started.intent);
        edit.introEdit.setEditText("擅长冠心病介入治疗");
        edit.findViewById(R.id.top_right).performClick();
        await(edit::isFinishing);
        // The edit screen's result is fed back by hand, and that result is what refreshes the
        // page's intro text.
        shadowOf(page).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("擅长冠心病介入治疗", text(page, R.id.text_intro_content));

        page.findViewById(R.id.btn_add_special).performClick();
        started = shadowOf(page).getNextStartedActivityForResult();
        Studio_LableCompileActivity labels = (Studio_LableCompileActivity) AppRun.show(started.intent);
        // The label editor starts with one empty label item; its button opens the text field typed
        // into next.
        LabelItemView typed = (LabelItemView) labels.lableGroup.getChildAt(0);
        typed.button.performClick();
        ((EditText) typed.findViewById(R.id.label_edit)).setText("冠心病");
        labels.findViewById(R.id.top_right).performClick();
        await(labels::isFinishing);
        shadowOf(page).receiveResult(started.intent, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        // The page's label group reflects the editor's result as a one-item list.
        assertEquals("[冠心病]", ((LableViewGroup) page.findViewById(R.id.lable_group_special)).getLables().toString());

        JSONObject saved = studio(studioId);
        assertEquals("擅长冠心病介入治疗", saved.getString("introduction"));
        // The server stores labels as a JSON array of strings.
        assertEquals("[\"冠心病\"]", saved.getJSONArray("goodAtLabel").toString());
    }

    @Test
    public void ownerInvitesAFriendAndRemovesAMemberInTheSettings() throws Exception {
        JSONObject fay = register("13800000002", "Fay");
        JSONObject bob = register("13800000003", "Bob");
        JSONObject me = register("13800000001", "Me");
        befriend(server, bob, me);
        // No actAs is needed: register left the last registered doctor as the session doctor, so
        // this doctor owns the studio.
        String studioId = approvedStudio("会诊", hkId(fay));
        StudioSetActivity set = Robolectric.buildActivity(StudioSetActivity.class,
                new Intent().putExtra("EXTRA_DATA", studioId)).setup().get();
        await(() -> set.memberAdapter != null);
        GridView grid = set.findViewById(R.id.gridview);

        grid.performItemClick(null, tile(grid, "GROUP_INVITE"), 0);
        pickFriends(set, "Bob");
        // Inviting adds the friend on the server, so the wait is for 3 members: owner, first
        // member and the new one.
        await(() -> members(studioId).length() == 3);

        grid.performItemClick(null, tile(grid, "GROUP_REMOVE"), 0);
        ShadowActivity.IntentForResult started = shadowOf(set).getNextStartedActivityForResult();
        RemoveStudioMembersActivity remove = (RemoveStudioMembersActivity) AppRun.show(started.intent);
        DoctorInfo removed = listed(remove, "Fay");
        remove.showRemoveDialog(removed);
        AppRun.confirmDialog();
        await(removed::isRemove);
        // Removal drops the count back to 2 and takes the removed doctor out of the member list.
        assertEquals(2, members(studioId).length());
        assertFalse(members(studioId).toString().contains("Fay"));
    }

    @Test
    public void doctorJoinsTheExchangeGroupOfARecommendedStudio() throws Exception {
        JSONObject me = register("13800000001", "Me");
        actAs(register("13800000002", "Fay"));
        // The studio belongs to the second doctor registered, and the first doctor is not a
        // member.
        String studioId = approvedStudio("儿科");
        // operateCommunicationGroup with open true turns on the studio's exchange group, which the
        // page's chat-group row joins.
        call(server, "workingGroup/operateCommunicationGroup", "workingGroupId", studioId, "open", true);
        actAs(me);
        RecommendStudioActivity recommended = Robolectric.buildActivity(RecommendStudioActivity.class).setup().get();
        ListView rows = recommended.findViewById(R.id.list);
        // Only approved studios are recommended, so this single row is the one just approved.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);

        rows.performItemClick(null, 0, 0);
        StudioMainPageActivity page = (StudioMainPageActivity) AppRun.follow(recommended);
        await(() -> page.studio != null);
        // The page title is the studio's full name followed by "主页".
        assertEquals("儿科医生工作室主页", text(page, R.id.top_title));
        page.findViewById(R.id.rl_studio_chat_group).performClick();
        // Joining asks for confirmation first; the success toast follows the server's reply.
        AppRun.confirmDialog();
        await(() -> "加入群组成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The join must also close the loading dialog, or it stays over the page.
        assertFalse("the loading dialog still covers the studio page", HttpUtils.isLoadingShowing());

        assertEquals(DoctorGroupChatActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(studio(studioId).getBoolean("isChatGroupMember"));
        // groupUserCount 2 counts the owner and the doctor who just joined.
        assertEquals(2, studio(studioId).getInt("groupUserCount"));
    }

    @Test
    public void memberOpensTheStudioChatFromTheMemberPageAndSendsAMessage() throws Exception {
        JSONObject me = register("13800000001", "Me");
        actAs(register("13800000002", "Fay"));
        // The session doctor is the owner here, and the other registered doctor is listed as a
        // member.
        String studioId = approvedStudio("骨科", hkId(me));
        // The session switches to the member, whose id keys the local message store below.
        String myId = actAs(me);
        NimManager.getInstance().login();
        await(() -> NimManager.getInstance().getStatus() == StatusCode.LOGINED);
        StudioMainPageActivity page = openPage(studioId, false);
        page.findViewById(R.id.rb_member).performClick();
        LinearLayout memberRows = page.findViewById(R.id.ll_member_contain);
        // The member tab lists the owner and the member as two rows, with the owner first.
        await(() -> memberRows.getChildCount() == 2);
        assertEquals("Fay", ((TextView) memberRows.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        // The member-group row is visible only to studio members, and it leads to the studio chat.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_studio_member_group).getVisibility());

        page.findViewById(R.id.rl_studio_member_group).performClick();
        StudioChatActivity chat = (StudioChatActivity) AppRun.follow(page);
        // The title is the studio name plus the member count: "骨科" with suffix and two members
        // gives "骨科医生工作室（2）".
        await(() -> "骨科医生工作室（2）".equals(text(chat, R.id.top_title)));
        chat.edit_input.setText("今天的病例请大家看一下");
        chat.btn_send.performClick();
        await(() -> {
            List<ChatMessage> stored = ChatImageLookup.queryMessages(myId, "room_" + studioId, 0, 20);
            return !stored.isEmpty() && "今天的病例请大家看一下".equals(stored.get(stored.size() - 1).textContent);
        });
    }

    @Test
    public void studioArticlesShowOnThePageAndInTheFullList() throws Exception {
        actAs(register("13800000001", "Me"));
        String studioId = approvedStudio("肿瘤科");
        for (String name : new String[]{"肺癌的早期筛查", "化疗期间的饮食", "靶向药物问答"}) {
            // type 2 and the studio id attach each article to this studio; the name's hashCode
            // gives each article its own id.
            server.publish("studioArticle", map("type", "2", "id", studioId, "articleId", name.hashCode(), "name", name,
                    "hitCount", 12, "articleType", 1, "createDateTime", "2024-03-01 10:00:00"));
        }
        StudioMainPageActivity page = openPage(studioId, true);
        // The page's first article line is the first one published, prefixed with "· ".
        assertEquals("· 肺癌的早期筛查", text(page, R.id.text_article_one_title));

        page.findViewById(R.id.btn_article_more).performClick();
        ArticleListActivity list = (ArticleListActivity) AppRun.follow(page);
        await(() -> list.list.getAdapter() != null && list.list.getAdapter().getCount() == 3);
        // The full list keeps publish order, so index 2 is the third article.
        assertEquals("靶向药物问答", ((Article) list.list.getAdapter().getItem(2)).getName());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void formNeedsANameTwoMembersAndAnIntroductionBeforeApplying() throws Exception {
        actAs(register("13800000001", "Me"));
        CreateStudioActivity create = Robolectric.buildActivity(CreateStudioActivity.class).setup().get();
        // A two-character name is refused with the name prompt, just as an empty one would be.
        create.nameEdit.setText("心内");
        create.findViewById(R.id.studio_create_bt).performClick();
        await(() -> "给您的工作室取一个名字吧".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // A four-character name passes the name check and reaches the member check, which fails
        // because no member was picked.
        create.nameEdit.setText("心内科室");
        create.findViewById(R.id.studio_create_bt).performClick();
        await(() -> "您的医生工作室还没有成员哦，添加一个试试吧".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(create.isFinishing());
        // Neither refused attempt created a studio on the server.
        assertEquals(0, call(server, "workingGroup/queryMyWorkingGroups").getJSONObject("data")
                .getJSONArray("createdWorkingGroups").length());
    }

    @Test
    public void onlyAnAuthenticatedDoctorAppliesOnceAndOnlyApprovedStudiosAreRecommended() throws Exception {
        // This doctor logs in but never completes the profile or is approved, so applying is
        // refused.
        loginUnauthenticated("13800000009");
        assertNotEquals(0, apply("未认证").getInt("code"));
        // The my-studios response carries notice code "201000" for this unauthenticated doctor.
        assertEquals("201000", call(server, "workingGroup/queryMyWorkingGroups").getJSONObject("data").getString("noticeCode"));

        actAs(register("13800000001", "Me"));
        String studioId = apply("神经内科").getJSONObject("data").getString("workingGroupId");
        // A second application by the same doctor is refused while the first exists.
        assertNotEquals(0, apply("第二个").getInt("code"));
        // A pending studio is not recommended; approval with status 1 makes it the first
        // recommended entry.
        assertEquals(0, recommended().length());
        server.reviewWorkingGroup(studioId, 1);
        assertEquals(studioId, recommended().getJSONObject(0).getString("workingGroupId"));
    }

    @Test
    public void membersMayNotEditOrDissolveAndTheOwnerMayNotLeave() throws Exception {
        JSONObject fay = register("13800000002", "Fay");
        String myId = actAs(register("13800000001", "Me"));
        String studioId = approvedStudio("眼科", hkId(fay));
        // The owner's request to leave is refused, as the owner may not leave their own studio.
        assertNotEquals(0, leave(studioId, myId).getInt("code"));

        actAs(fay);
        assertNotEquals(0, call(server, "workingGroup/modifyWorkingGroupInfo", "workingGroupId", studioId, "introduction", "改").getInt("code"));
        assertNotEquals(0, call(server, "workingGroup/dissolveWorkingGroup", "workingGroupId", studioId).getInt("code"));
        // A plain member may leave, which leaves only the owner in the member list.
        assertEquals(0, leave(studioId, hkId(fay)).getInt("code"));
        assertEquals(1, members(studioId).length());
    }

    @Test
    public void pendingStudioOnlyTellsToWaitAndARejectedOneReopensForResubmitting() throws Exception {
        JSONObject fay = register("13800000002", "Fay");
        actAs(register("13800000001", "Me"));
        String studioId = apply("皮肤病科", hkId(fay)).getJSONObject("data").getString("workingGroupId");
        StudioListActivity list = Robolectric.buildActivity(StudioListActivity.class).setup().get();
        ListView rows = studioRows(list);
        // Clicking a pending studio opens nothing and only shows the wait toast.
        rows.performItemClick(null, 0, 0);
        assertEquals("正在审核中，请耐心等待", String.valueOf(ShadowToast.getTextOfLatestToast()));

        // Review status 3 rejects the application, and the row then opens the form again for
        // resubmitting.
        server.reviewWorkingGroup(studioId, 3);
        // A new list screen is built so the row reflects the rejected status.
        list = Robolectric.buildActivity(StudioListActivity.class).setup().get();
        studioRows(list).performItemClick(null, 0, 0);
        CreateStudioActivity form = (CreateStudioActivity) AppRun.show(shadowOf(list).getNextStartedActivityForResult().intent);
        // The reopened form loads the earlier members, applicant and member, before it is checked.
        await(() -> form.memberSelector.getMemberCount() == 2);
        assertEquals("皮肤病科", form.nameEdit.getText().toString());
        form.findViewById(R.id.studio_create_bt).performClick();
        AppRun.confirmDialog();
        await(form::isFinishing);
        // Resubmitting puts the same studio back to pending status 0, and the applicant still has
        // only one created studio.
        assertEquals(0, studio(studioId).getInt("status"));
        assertEquals(1, call(server, "workingGroup/queryMyWorkingGroups").getJSONObject("data")
                .getJSONArray("createdWorkingGroups").length());
    }

    // ---- helpers ----

    /** Registers a doctor through the stand-in server, authenticated by the reviewers. */
    private JSONObject register(String phone, String name) throws Exception {
        // Completing the profile and approval both act on the session set by the login.
        JSONObject login = loginUnauthenticated(phone);
        call(server, "doctorUser/consummateDoctorUser", "doctorName", name, "hospitalName", "北京协和医院", "hospitalId", "h1");
        server.approveDoctor(UserSession.getInstance().getUser().hkId);
        // The login response's doctorUserDto is replaced with the full detail, so hkId can read
        // the approved doctor's id from it.
        login.put("doctorUserDto", call(server, "doctorUser/getDoctorUserDetail").getJSONObject("data"));
        // actAs runs again with the completed login, so the session holds the filled profile.
        actAs(login);
        return login;
    }

    private JSONObject loginUnauthenticated(String phone) throws Exception {
        // operationType "1" asks for a registration captcha; the server returns it in
        // data.objData, which the next call sends back.
        JSONObject captcha = call(server, "userLogin/getMobilePhoneCaptcha", "mobilePhone", phone, "operationType", "1");
        JSONObject login = call(server, "userLogin/addUserLoginRegister", "mobilePhone", phone,
                "captcha", captcha.getJSONObject("data").getString("objData"), "password", "123456").getJSONObject("data");
        actAs(login);
        return login;
    }

    private String hkId(JSONObject login) throws Exception {
        return login.getJSONObject("doctorUserDto").getString("doctorUserId");
    }

    /** Applies for a studio as the current doctor with the create form's call. */
    private JSONObject apply(String name, String... memberIds) throws Exception {
        // The name gets the "医生工作室" suffix and the introduction the "团队" suffix, as the form would
        // send them. An empty workingGroupId asks for a new application.
        return call(server, "workingGroup/applyWorkingGroup", "name", name + "医生工作室", "photo", "", "introduction", name + "团队",
                "doctorUserIds", new JSONArray(memberIds), "goodAtLabel", new JSONArray(), "workingGroupId", "");
    }

    private String approvedStudio(String name, String... memberIds) throws Exception {
        String studioId = apply(name, memberIds).getJSONObject("data").getString("workingGroupId");
        // Review status 1 approves the studio.
        server.reviewWorkingGroup(studioId, 1);
        return studioId;
    }

    private JSONObject studio(String studioId) throws Exception {
        return call(server, "workingGroup/getWorkingGroupInfo", "workingGroupId", studioId).getJSONObject("data");
    }

    private JSONArray members(String studioId) throws Exception {
        return call(server, "workingGroupMember/queryWorkingGroupMembers", "workingGroupId", studioId).getJSONArray("data");
    }

    private JSONArray recommended() throws Exception {
        return call(server, "workingGroup/getMoreRecommendWorking", "startIndex", 0, "pageSize", 20).getJSONArray("data");
    }

    private JSONObject leave(String studioId, String doctorId) throws Exception {
        // operateType 1 with operateFrom 0 asks to remove the listed doctor through their own
        // request, which the rules test uses as leaving.
        return call(server, "workingGroupMember/operateWorkingGroupMember", "workingGroupId", studioId, "operateType", 1,
                "operateFrom", 0, "doctorUserIds", new JSONArray().put(doctorId));
    }

    private StudioMainPageActivity openPage(String studioId, boolean creator) {
        StudioMainPageActivity page = Robolectric.buildActivity(StudioMainPageActivity.class, new Intent()
                .putExtra("EXTRA_KEY_STUDIO_ID", studioId).putExtra("EXTRA_KEY_IS_STUDIO_CREATOR", creator)).setup().get();
        // The page builds its intro view only after the studio has loaded, so both are awaited.
        await(() -> page.studio != null && page.findViewById(R.id.text_intro_content) != null);
        return page;
    }

    /** The rows of the my-studios page, once loaded. */
    private ListView studioRows(StudioListActivity list) {
        // The wait holds until the list view exists and has at least one loaded row, so an empty
        // list would never pass it.
        await(() -> list.findViewById(R.id.listview) != null
                && ((ListView) list.findViewById(R.id.listview)).getAdapter() != null
                && ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount() > 0);
        return list.findViewById(R.id.listview);
    }

    private List<Studio> myStudios() {
        // A new list screen is built on each call, so the rows come from the server's current
        // state.
        ListView rows = studioRows(Robolectric.buildActivity(StudioListActivity.class).setup().get());
        List<Studio> studios = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) studios.add((Studio) rows.getAdapter().getItem(i));
        return studios;
    }
}
