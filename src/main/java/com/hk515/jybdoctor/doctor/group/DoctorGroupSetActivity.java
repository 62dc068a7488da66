/*
 * Settings screen for a doctor group chat, filling in the hooks of BaseChatRoomSetActivity: the
 * title and icon, the two room action labels, data loading, listener wiring and extra activity
 * results. initData shows a loading state and asks GroupApi for the group, and groupSetHandler
 * receives the reply. Taps on the name, announcement, mute, blacklist, dismiss, refresh and
 * top-right views arrive in one onClick switch, which either opens another screen or changes
 * state. Many branches read the inherited chatRoom and isMaster fields. onExtraResult passes
 * doctors picked on request 101 to GroupApi.addUsers and copies an edited name and picture into
 * chatRoom.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Group settings screen. GroupApi replies come back on groupSetHandler tagged 701 or 704. Edit results
 * come back to onExtraResult as 805, and announcement results as 807.
 */
public class DoctorGroupSetActivity extends BaseChatRoomSetActivity implements View.OnClickListener {

    /**
     * The handler is created when the field initializes, so it exists before onCreate and before
     * initData sends its first request; both GroupApi calls in this class send their replies to
     * it.
     */
    protected Handler groupSetHandler = new DoctorGroupSetHandler(DoctorGroupSetActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page name shares its prefix with every action code that onClick reports.
        setPageName("yk2620");
    }

    @Override
    protected void loadRoomData() {
        // Passing this as the listener sends the icon's taps to this activity's onClick.
        topBar.setTitle("群组设置").setRight2Icon(R.drawable.icon_chatroom_dimension, this);

        // The two labels are the dismiss text and the quit text, matching the isMaster and
        // non-master branches of btn_dismiss_room in onClick.
        roomTexts = new String[]{"解散群组", "退出群组"};
    }

    @Override
    protected void initData() {
        // The refresh button calls this method again, so each refresh shows the loading state and
        // sends a new query.
        HttpUtils.showLoadingState(DoctorGroupSetActivity.this);
        GroupApi.queryGroup(this, groupSetHandler, 701, roomId);
    }

    @Override
    protected void bindListeners() {
        // Every view listed here shares this activity as its click listener, so all their taps go
        // through the single onClick switch.
        ViewUtils.setOnClickListener(this, mainView, disturbLayout, roomNameLayout,
                dismissButton, blackListView,announcementLayout);

        // Taps on the member grid go to GroupSetMenuCallback instead of onClick.
        memberGrid.setOnItemClickListener(new GroupSetMenuCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_room_name:
                DataReportManager.getInstance().reportAction("yk2620B2");
                // Only the master can open the editor; for anyone else a tap on the name row just
                // reports the action.
                if (isMaster) {
                    if (chatRoom != null) {
                        Intent intent = new Intent(DoctorGroupSetActivity.this, GroupDataEditActivity.class);
                        intent.putExtra("EXTRA_ROOM_INFO", chatRoom);
                        startActivityForResult(intent, 805);
                    } else {
                        ToastUtils.show("群组为空");
                    }

                }
                break;
            case R.id.ll_announcement:
                // With no stored announcement, start gets null text, time 0 and a null publisher;
                // time 0 is still formatted, but the announcement screen clears the time line
                // because the text is empty.
                if(chatRoom.announcement!=null){
                    GroupAnnouncementActivity.start(DoctorGroupSetActivity.this,chatRoom.announcement.content,chatRoom.announcement.updateTime,
                            chatRoom.announcement.publisherName,chatRoom.roomHkId,chatRoom.roomChatId,isMaster,807);
                }else {
                    GroupAnnouncementActivity.start(DoctorGroupSetActivity.this, null, 0, null, chatRoom.roomHkId, chatRoom.roomChatId, isMaster, 807);
                }
                break;
            case R.id.ll_set_disturb:
                DataReportManager.getInstance().reportAction("yk2620B5");
                // The checkbox is flipped first, and its new state is what muteTeam receives, so
                // the box and the mute setting match.
                disturbCheckBox.setChecked(!disturbCheckBox.isChecked());
                NimManager.getInstance().muteTeam(chatRoom.roomChatId, disturbCheckBox.isChecked());
                break;
            case R.id.rl_black_list:
                DataReportManager.getInstance().reportAction("yk2620B8");
                // The blacklist screen reads this roomId back as its groupId.
                Intent intent = new Intent(DoctorGroupSetActivity.this, GroupBlackListActivity.class);
                intent.putExtra("EXTRA_DATA", roomId);
                startActivity(intent);
                break;
            case R.id.btn_dismiss_room:
                // The master is asked to dissolve the group and everyone else to quit it; the
                // listener passed to the confirm dialog receives this activity.
                if (isMaster) {
                    DataReportManager.getInstance().reportAction("yk2620B7");
                    DialogHelper.showConfirmDialog(this, 0, "您确定要解散该群组吗？",
                            "取消", "确定解散", new DissolveGroupConfirmListener(this));
                } else {
                    DataReportManager.getInstance().reportAction("yk2620B6");
                    DialogHelper.showConfirmDialog(this, 0, "退出后将不再接受该群消息，确定要退出吗？",
                            "取消", "确定退出", new QuitGroupConfirmListener(this));
                }
                break;
            case R.id.btn_refresh:
                initData();
                break;
            case R.id.top_right2:
                DataReportManager.getInstance().reportAction("yk2620B1");
                // Nothing happens if chatRoom has not been loaded yet.
                if (chatRoom != null) {
                    Intent i = new Intent(DoctorGroupSetActivity.this, GroupQrCodeActivity.class);
                    i.putExtra("EXTRA_DATA", chatRoom.clone());
                    startActivity(i);
                }
                break;
        }
    }

    @Override
    protected boolean onExtraResult(int requestCode, int resultCode, Intent data) {
        // Request 101 returns true in every case, including a cancelled pick or a missing list;
        // 805 breaks out of the switch and returns false, as does any other code.
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK && data != null) {
                    Serializable doctorList = data.getSerializableExtra("EXTRA_DATA");
                    if(null == doctorList) {
                    	return true;
                    }
                    HttpUtils.showLoadingState(DoctorGroupSetActivity.this);
                    // The list is passed on as a raw ArrayList with no check of its element type.
                    GroupApi.addUsers(this, groupSetHandler, 704, roomId, (ArrayList) doctorList);
                }
                return true;
            case 805:
                if (resultCode == RESULT_OK && data != null) {
                    Serializable cr = data.getSerializableExtra("EXTRA_ROOM_INFO");
                    // Only a non-empty name or picture URL overwrites chatRoom, so a result that
                    // leaves a field empty keeps the old value; for example, a new name with an
                    // empty URL updates just the name and then calls showRoomInfo once.
                    if (cr != null && cr instanceof ChatRoom) {
                        boolean refresh = false;
                        ChatRoom c = (ChatRoom) cr;
                        if (!StringUtils2.isEmpty(c.roomName)) {
                            refresh = true;
                            chatRoom.roomName = c.roomName;
                        }
                        if (!StringUtils2.isEmpty(c.roomPicUrl)) {
                            refresh = true;
                            chatRoom.roomPicUrl = c.roomPicUrl;
                        }
                        if (refresh)
                            showRoomInfo();
                    }
                }
                break;
        }
        return false;
    }
}
