/*
 * Runs doctor chat groups end to end under Robolectric against an ApiServer started fresh for each
 * test. Every test registers doctors, picks the session doctor, then works the group screens:
 * create, list, chat, settings, member removal, blacklist, announcement and joining by QR code. It
 * then checks both what the views show and what the server's groupChat calls return. The later
 * tests check the rules those jobs depend on: owner-only controls, a name and a member before
 * creation, the invite limit and a minimum announcement length. The private helpers call the
 * groupChat endpoints directly, so setup and checks skip the UI. createGroup reads the owner from
 * UserSession, so the acting doctor must be set before it runs.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.home.HomeTestSupport;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.qrscan.CaptureActivity;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.DoctorInfo;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ApiServer;

import static com.hk515.jybdoctor.AppRun.await;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.actAs;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.befriend;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.listed;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.pickFriends;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.registerDoctor;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.text;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.tile;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doctor groups against the stand-in API server and IM stand-in: each job as its screens do it,
 * then the rules they rest on (what only the owner may do, member counts and limits).
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorGroupTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps registered doctors, groups and messages from leaking between
        // tests.
        server = startServer();
    }

    @After
    public void tearDown() {
        // Ends the session and the server together, so the next test's UserSession and IM state
        // start empty.
        HomeTestSupport.stopSession(server);
    }

    @Test
    public void groupCreatedFromChosenFriendsIsShownInTheGroupList() throws Exception {
        JSONObject fay = registerDoctor(server, "13800000002", "Fay");
        JSONObject me = registerDoctor(server, "13800000001", "Me");
        befriend(server, fay, me);
        // The create screen is opened after both doctors exist and are friends, so the friend
        // picker can list the friend.
        CreateDoctorChatGroupActivity create = Robolectric.buildActivity(CreateDoctorChatGroupActivity.class).setup().get();

        create.findViewById(R.id.ll_group_name).performClick();
        // Clicking the name row starts an input screen for a result; the test answers it directly
        // with the typed name under EXTRA_DATA instead of driving that screen.
        ShadowActivity.IntentForResult nameInput = shadowOf(create).getNextStartedActivityForResult();
        shadowOf(create).receiveResult(nameInput.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_DATA", "心内科交流群"));
        // tile() finds the grid position of the invite tile by its tag, so the click does not
        // depend on how many member tiles come first.
        create.gridView.performItemClick(null, tile(create.gridView, "GROUP_INVITE"), 0);
        pickFriends(create, "Fay");
        // Two members: the creating doctor plus the one picked friend.
        assertEquals("添加群成员(2人)", text(create, R.id.text_group_count));
        create.findViewById(R.id.btn_create_room).performClick();
        // The screen finishes itself only after the create call succeeds, so waiting on
        // isFinishing waits for the server round trip.
        await(create::isFinishing);

        DoctorGroupListActivity list = Robolectric.buildActivity(DoctorGroupListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list);
        // The list may carry header views, so the first real row sits at getHeaderViewsCount(),
        // not 0; the wait holds until at least one group row is loaded.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        ChatRoom room = (ChatRoom) rows.getAdapter().getItem(rows.getHeaderViewsCount());
        assertEquals("心内科交流群", room.roomName);
        // Checks the server's count as well, so the label and the stored membership agree.
        assertEquals(2, group(room.roomHkId).getInt("nowUserCount"));
    }

    @Test
    public void messageToTheGroupIsSentFromTheGroupChat() throws Exception {
        JSONObject fay = registerDoctor(server, "13800000002", "Fay");
        String myId = actAs(registerDoctor(server, "13800000001", "Me"));
        String groupId = createGroup("交流群", hkId(fay));
        // The IM login must finish before the chat screen opens, or sending would have no
        // logged-in connection.
        imLogin();
        DoctorGroupListActivity list = Robolectric.buildActivity(DoctorGroupListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());

        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // follow() turns the activity started by the row click into a live
        // DoctorGroupChatActivity.
        DoctorGroupChatActivity chat = (DoctorGroupChatActivity) AppRun.follow(list);
        await(() -> chat.room != null);
        // The title is the group name followed by the member count in full-width brackets: "交流群"
        // with the owner and one member gives "交流群（2）".
        await(() -> "交流群（2）".equals(text(chat, R.id.top_title)));
        chat.edit_input.setText("大家好");
        chat.btn_send.performClick();
        await(() -> {
            // The sent text is read back from the local message store under "room_" plus the group
            // id, taking the newest of up to 20 messages.
            List<ChatMessage> stored = ChatImageLookup.queryMessages(myId, "room_" + groupId, 0, 20);
            return !stored.isEmpty() && "大家好".equals(stored.get(stored.size() - 1).textContent);
        });
    }

    @Test
    public void ownerInvitesAFriendFromTheSettingsAndRemovesAMember() throws Exception {
        JSONObject fay = registerDoctor(server, "13800000002", "Fay");
        JSONObject bob = registerDoctor(server, "13800000003", "Bob");
        JSONObject me = registerDoctor(server, "13800000001", "Me");
        befriend(server, fay, me);
        // The session is set to the owner explicitly before createGroup, which takes the owner id
        // from UserSession.
        actAs(me);
        String groupId = createGroup("会诊群", hkId(bob));
        DoctorGroupSetActivity set = openSettings(groupId);
        // The group starts with 2 members: the owner and the doctor passed to createGroup. The
        // friend is invited next.
        assertEquals("添加群成员(2人)", text(set, R.id.text_members_count));

        set.memberGrid.performItemClick(null, tile(set.memberGrid, "GROUP_INVITE"), 0);
        pickFriends(set, "Fay");
        // The invite goes through the server before the label changes, so the test waits for the
        // label to reach 3 rather than asserting right away.
        await(() -> "添加群成员(3人)".equals(text(set, R.id.text_members_count)));
        assertEquals(3, group(groupId).getInt("nowUserCount"));

        set.memberGrid.performItemClick(null, tile(set.memberGrid, "GROUP_REMOVE"), 0); // opens the member list
        ShadowActivity.IntentForResult started = shadowOf(set).getNextStartedActivityForResult();
        // show() brings up the member list from the intent the settings screen started, so the
        // removal runs in a real activity.
        RemoveRoomMembersActivity remove = (RemoveRoomMembersActivity) AppRun.show(started.intent);
        DoctorInfo removed = listed(remove, "Bob");
        remove.showRemoveDialog(removed);
        AppRun.confirmDialog();
        // isRemove turns true on the listed DoctorInfo once the server has confirmed the removal.
        await(removed::isRemove);
        remove.finish();
        // The removal screen's result is fed back by hand, as Robolectric does not return it on
        // its own. That result is what makes the settings label drop back to 2.
        shadowOf(set).receiveResult(started.intent, shadowOf(remove).getResultCode(), shadowOf(remove).getResultIntent());
        assertEquals("添加群成员(2人)", text(set, R.id.text_members_count));
        assertEquals(2, group(groupId).getInt("nowUserCount"));
    }

    @Test
    public void announcementEditedByTheOwnerIsShownInTheSettings() throws Exception {
        actAs(registerDoctor(server, "13800000001", "Me"));
        String groupId = createGroup("公告群");
        imLogin();
        GroupAnnouncementEidtActivity edit = Robolectric.buildActivity(GroupAnnouncementEidtActivity.class,
                new Intent().putExtra("GROUPID", groupId)).setup().get();

        edit.etNotice.setText("本周五下午三点病例讨论");
        // The counter shows characters typed over the 500 limit: the 11-character notice gives
        // "11/500".
        assertEquals("11/500", edit.tvNumber.getText().toString());
        edit.findViewById(R.id.top_right).performClick();
        await(edit::isFinishing);
        // Saving finishes the editor with result code 883, which the caller depends on to know the
        // announcement changed.
        assertEquals(883, shadowOf(edit).getResultCode());

        // A new settings screen is opened, so the announcement shown comes from the server, not
        // from the editor's result.
        DoctorGroupSetActivity set = openSettings(groupId);
        assertEquals("本周五下午三点病例讨论", text(set, R.id.text_announcement));
    }

    @Test
    public void memberRemovedOntoTheBlackListCannotBeInvitedUntilRestored() throws Exception {
        JSONObject fay = registerDoctor(server, "13800000002", "Fay");
        actAs(registerDoctor(server, "13800000001", "Me"));
        String groupId = createGroup("黑名单群", hkId(fay));
        RemoveRoomMembersActivity remove = Robolectric.buildActivity(RemoveRoomMembersActivity.class,
                new Intent().putExtra("EXTRA_DATA", groupId)).setup().get();
        DoctorInfo member = listed(remove, "Fay");
        remove.showRemoveDialog(member);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking the label next to the checkbox ticks it, and that ticked box is what adds the
        // removal to the black list.
        dialog.findViewById(R.id.text_check).performClick(); // also put on the black list
        assertTrue(((CheckBox) dialog.findViewById(R.id.checkbox)).isChecked());
        AppRun.confirmDialog();
        await(member::isRemove);
        // While blacklisted, the addUser response lists 0 added doctor ids, so the invite is
        // silently refused rather than failing.
        assertEquals(0, invite(groupId, hkId(fay)).length());

        GroupBlackListActivity black = Robolectric.buildActivity(GroupBlackListActivity.class,
                new Intent().putExtra("EXTRA_DATA", groupId)).setup().get();
        DoctorInfo listed = listed(black, "Fay");
        // The black-list screen's onClick reads the row's DoctorInfo from the tag_click_content
        // tag of a view with id btn. A bare view built this way stands in for the row's restore
        // button.
        View button = new View(black);
        button.setId(R.id.btn);
        button.setTag(R.id.tag_click_content, listed);
        black.onClick(button);
        AppRun.confirmDialog();
        await(listed::isRemove);
        // After restoring, the same invite adds 1 doctor.
        assertEquals(1, invite(groupId, hkId(fay)).length());
    }

    @Test
    public void doctorJoinsByScanningTheGroupCode() throws Exception {
        actAs(registerDoctor(server, "13800000001", "Me"));
        String groupId = createGroup("扫码群");
        // The group's share URL is the content the QR scanner is fed, so the scan path is tested
        // without a camera.
        String code = group(groupId).getString("doctorGroupShareUrl");
        // The session switches to the joining doctor after the group is created, so the join is
        // made by a non-member.
        String joinerId = actAs(registerDoctor(server, "13800000002", "Fay"));

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).get();
        scanner.onScanResult(code);
        JoinGroupConfirmActivity join = (JoinGroupConfirmActivity) AppRun.follow(scanner);
        Button joinButton = join.findViewById(R.id.btn_join_room);
        // The join screen fills the button text only after loading the group, so the wait holds
        // until it reads "我要加入".
        await(() -> "我要加入".contentEquals(joinButton.getText()));
        // Only the owner is in the group before the join, hence "（1人）".
        assertEquals("（1人）", text(join, R.id.text_member_count));
        joinButton.performClick();
        await(join::isFinishing);

        // A successful join finishes the confirm screen and opens the group chat.
        assertEquals(DoctorGroupChatActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        assertTrue(group(groupId).getBoolean("isJoined"));
        // The join notice is stored under "team_" plus the group id, not the "room_" key used when
        // sending, and it is the newest message there.
        List<ChatMessage> stored = ChatImageLookup.queryMessages(joinerId, "team_" + groupId, 0, 20);
        assertEquals("您通过扫描二维码加入了群聊", stored.get(stored.size() - 1).textContent);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void onlyTheOwnerGetsTheOwnersControlsAndTheServerRefusesOthers() throws Exception {
        JSONObject fay = registerDoctor(server, "13800000002", "Fay");
        actAs(registerDoctor(server, "13800000001", "Me"));
        String groupId = createGroup("权限群", hkId(fay));

        actAs(fay);
        DoctorGroupSetActivity set = openSettings(groupId);
        // Opened as a plain member, the settings screen sets isMaster false. It shows "退出群组" on
        // the leave button and hides the black-list row.
        assertFalse(set.isMaster);
        assertEquals("退出群组", text(set, R.id.btn_dismiss_room));
        assertEquals(View.GONE, set.findViewById(R.id.rl_black_list).getVisibility());
        set.findViewById(R.id.ll_room_name).performClick(); // renaming stays closed
        // No activity starts from the name row, so renaming is closed to members.
        assertEquals(null, shadowOf(set).getNextStartedActivity());
        // A non-zero code means the server refused, so the UI rule holds on the server too.
        assertNotEquals(0, call(server, "groupChat/updateGroupNote", "groupId", groupId, "groupNote", "我来改公告").getInt("code"));
        assertNotEquals(0, call(server, "groupChat/deleteGroup", "groupId", groupId).getInt("code"));
        // The member count is still 2, so the refused deleteGroup left the group intact.
        assertEquals(2, group(groupId).getInt("nowUserCount"));
    }

    @Test
    public void groupNeedsANameAndAMemberBeforeItIsCreated() throws Exception {
        actAs(registerDoctor(server, "13800000001", "Me"));
        CreateDoctorChatGroupActivity create = Robolectric.buildActivity(CreateDoctorChatGroupActivity.class).setup().get();
        // The first click has neither a name nor members, and the name check comes first.
        create.findViewById(R.id.btn_create_room).performClick();
        await(() -> "给您的群组取一个名字吧".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The name is set on the field directly, skipping the input screen, to reach the member
        // check.
        create.groupName = "空群";
        create.findViewById(R.id.btn_create_room).performClick();
        await(() -> "您的群组还没有成员哦，添加一个试试吧".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(create.isFinishing());
        // No group was created on the server by either refused attempt.
        assertEquals(0, call(server, "groupChat/queryGroups").getJSONArray("data").length());
    }

    @Test
    public void invitingStopsAtTheGroupsFreePlacesAndShortAnnouncementsAreRefused() throws Exception {
        JSONObject fay = registerDoctor(server, "13800000002", "Fay");
        JSONObject bob = registerDoctor(server, "13800000003", "Bob");
        JSONObject me = registerDoctor(server, "13800000001", "Me");
        befriend(server, fay, me);
        befriend(server, bob, me);
        actAs(me);
        // EXTRA_CHOOSE_LIMIT 1 stands for a group with one free place.
        AddRoomMembersActivity picker = Robolectric.buildActivity(AddRoomMembersActivity.class,
                new Intent().putExtra("EXTRA_CHOOSE_LIMIT", 1)).setup().get();
        // The picker is ready once both friends are listed.
        await(() -> picker.adapter != null && picker.adapter.getCount() == 2);
        int first = picker.listView.getHeaderViewsCount();
        picker.listView.performItemClick(null, first, 0);
        picker.listView.performItemClick(null, first + 1, 0);
        // The second pick goes over the limit of 1 and is refused with the group-full toast; the
        // confirm button keeps the count at 1.
        assertEquals("该群成员已达上限，暂时不能加入", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals("确定(1)", text(picker, R.id.top_right));

        GroupAnnouncementEidtActivity edit = Robolectric.buildActivity(GroupAnnouncementEidtActivity.class,
                new Intent().putExtra("GROUPID", createGroup("公告群"))).setup().get();
        // A two-character announcement is refused with the too-short toast, and the editor stays
        // open.
        edit.etNotice.setText("开会");
        edit.findViewById(R.id.top_right).performClick();
        assertEquals("公告内容太少了，再说点什么吧", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    // ---- helpers ----

    private String hkId(JSONObject login) throws Exception {
        // Login responses carry the doctor's id under doctorUserDto.doctorUserId; this id is the
        // one the server's member lists use.
        return login.getJSONObject("doctorUserDto").getString("doctorUserId");
    }

    /** Creates a group as the current doctor with the create screen's call. */
    private String createGroup(String name, String... memberIds) throws Exception {
        // groupType 1 and the member ids as a JSON array match what the create screen sends. The
        // owner comes from the current session, so the caller must set it first.
        return call(server, "groupChat/createGroup", "groupChatName", name, "groupType", 1,
                "ownerId", UserSession.getInstance().getUser().hkId, "doctorIdsList", new JSONArray(memberIds))
                .getJSONObject("data").getString("groupId");
    }

    private JSONObject group(String groupId) throws Exception {
        // type 1 asks for the doctor-group view. The returned data holds nowUserCount,
        // doctorGroupShareUrl and isJoined, which the tests read.
        return call(server, "groupChat/queryGroup", "groupId", groupId, "type", 1).getJSONObject("data");
    }

    private JSONArray invite(String groupId, String doctorId) throws Exception {
        // Returns only the ids the server actually added, so an empty array means the invite was
        // refused.
        return call(server, "groupChat/addUser", "groupId", groupId, "addUsers", new JSONArray().put(doctorId))
                .getJSONObject("data").getJSONArray("doctorIdsList");
    }

    private void imLogin() throws Exception {
        NimManager.getInstance().login();
        // login() does not block, so the wait polls until the status is LOGINED.
        await(() -> NimManager.getInstance().getStatus() == StatusCode.LOGINED);
    }

    private DoctorGroupSetActivity openSettings(String groupId) {
        DoctorGroupSetActivity set = Robolectric.buildActivity(DoctorGroupSetActivity.class,
                new Intent().putExtra("EXTRA_DATA", groupId)).setup().get();
        // memberAdapter is set once the group's members arrive, which marks the screen as loaded.
        await(() -> set.memberAdapter != null);
        return set;
    }
}
