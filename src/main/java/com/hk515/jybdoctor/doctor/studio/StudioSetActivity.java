/*
 * Settings screen for a doctor studio's chat room, built on the shared chat-room settings base.
 * initData loads studio info through studioHandler, which fills the base fields and chatRoomState
 * before setupMembers draws the member grid and switches. onClick routes taps to open the studio
 * page or the announcement, toggle the dedicated group or do-not-disturb, dismiss or quit, and
 * retry. Member-picker results come back through onExtraResult.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.doctor.group.BaseChatRoomSetActivity;
import com.hk515.jybdoctor.doctor.group.GroupAnnouncementActivity;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import java.io.Serializable;
import java.util.List;

public class StudioSetActivity extends BaseChatRoomSetActivity {

    private final int requestCodeRoomName = 8001;
    private final int requestCodeRoomInfo = 8002;
    private final int requestCodeQuit = 100011;
    String pendingLabel = "";

    /**
     * Holds -1 until the studio info has loaded; the values 0, 1 and 2 select how the dedicated
     * group switch behaves in onClick.
     */
    int chatRoomState = -1;

    protected Handler studioHandler = new StudioSetHandler(this);


    @Override
    protected void initData() {
        //请求接口
        HttpUtils.showLoadingState(this);
        // StudioSetHandler handles the reply, which carries code 701; the refresh button repeats
        // this call.
        StudioRequests.queryStudioInfo(this, studioHandler, 701, this.roomId);
    }

    @Override
    protected void bindListeners() {
        ViewUtils.setClickListeners(this, new View[]{mainView, disturbLayout, roomNameLayout, dismissButton, roomCheckboxView, announcementLayout});
        memberGrid.setOnItemClickListener(new StudioSetMenuCallback(this));
    }

    @Override
    protected void loadRoomData() {
        // Marks the base screen as a studio and supplies its page name, its title and the two
        // texts for dismissing and quitting.
        isStudio = true;
        setPageName("yk2703");
        pointView.setVisibility(View.VISIBLE);
        topBar.setTitle("医生工作室设置");
        roomTexts = new String[]{"解散医生工作室", "退出医生工作室"};
    }

    @Override
    protected void setupMembers() {
        super.setupMembers();
        // The switch shows checked only for state 1. Any state other than 0, including -1, also
        // hides groupTxt, and only the master sees the switch row.
        roomCheckBox.setChecked(chatRoomState == 1);

        if (chatRoomState != 0) {

            groupTxt.setVisibility(View.GONE);

        }


        if (isMaster) {
            roomCheckboxView.setVisibility(View.VISIBLE);
            roomDark.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_room_name:
                //点击工作室名称
                DataReportManager.getInstance().reportAction("yk2703B1");
                // The current screen finishes before the studio main page starts, so pressing back
                // does not return here.
                Intent intent = new Intent(this, StudioMainPageActivity.class);
                intent.putExtra("EXTRA_KEY_STUDIO_ID", roomId);
                intent.putExtra("EXTRA_KEY_IS_STUDIO_CREATOR", isMaster);
                finish();
                startActivity(intent);
                break;
            case R.id.ll_announcement:
                // Without an announcement, the editor opens with null text, a time of 0L and no
                // publisher; both paths use request code 807.
                if (chatRoom.announcement != null) {
                    GroupAnnouncementActivity.start(this, chatRoom.announcement.content
                            , chatRoom.announcement.updateTime
                            , chatRoom.announcement.publisherName
                            , chatRoom.roomHkId, chatRoom.roomChatId, isMaster, 807);
                } else {
                    GroupAnnouncementActivity.start(this, null, 0L, null, chatRoom.roomHkId, chatRoom.roomChatId, isMaster, 807);
                }
                break;
            case R.id.rl_checkbox_room:
                //点击专属交流群开关
                DataReportManager.getInstance().reportAction("yk2703B2");
                // State 0 asks to enable the group and 1 asks to disband it. State 2 only explains
                // that the group was closed and must be reopened through customer service. Any
                // other value, such as -1 before loading, does nothing.
                switch (chatRoomState) {
                    case 0:
                        DialogHelper.showConfirmDialog(StudioSetActivity.this, 0, "开启后，将为您自动创建医生工作室专属交流群，扩大您的影响力", new EnableStudioOptionConfirmListener(this));
                        break;
                    case 1:
                        DialogHelper.showConfirmDialog(StudioSetActivity.this, 0, "关闭后，您将永久解散该专属交流群", new DisableStudioOptionConfirmListener(this));
                        break;
                    case 2:
                        ToastUtils.showToast("您的粉丝交流群已被关闭，如需开启请联系客服。");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.ll_set_disturb:
                DataReportManager.getInstance().reportAction("yk2703B4");
                // The checkbox is toggled before muteTeam reads it, so the team is muted exactly
                // when the box ends up checked.
                disturbCheckBox.setChecked(!disturbCheckBox.isChecked());
                NimManager.getInstance().muteTeam(chatRoom.roomChatId, disturbCheckBox.isChecked());
                break;
            // The master is asked to confirm dismissing the studio and any other member to confirm
            // quitting; the listeners do the work after confirmation.
            case R.id.btn_dismiss_room:
                //解散or退出
                if (isMaster) {
                    //解散
                    DataReportManager.getInstance().reportAction("yk2703B3");
                    DialogHelper.showConfirmDialog(StudioSetActivity.this, 0, "您的医生工作室还有其他成员，您确定要舍弃他们解散医生工作室吗？", "取消", "确定", new QuitStudioConfirmListener(this));
                } else {
                    //退出
                    DialogHelper.showConfirmDialog(StudioSetActivity.this, 0, "您确定要退出医生工作室吗？", "取消", "确定", new AddSelfToStudioConfirmListener(this));
                }
                break;
            case R.id.btn_refresh:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
   protected boolean onExtraResult(int requestCode, int resultCode, Intent data){
        // Request code 101 is always claimed here, even when the picker was cancelled or returned
        // nothing, so the base class does not also handle it; other codes return false.
        boolean handle = false;

        switch (requestCode) {
            case 101:
                handle = true;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Serializable result = data.getSerializableExtra("EXTRA_DATA");
                    if (result != null) {
                        HttpUtils.showLoading(this);
                        // A non-null EXTRA_DATA list from the picker is sent as a member operation
                        // whose reply arrives with code 704.
                        StudioRequests.operateStudioMembers(this, studioHandler, 704,
                                this.roomId, 0, (List) result, 0);
                    }
                }
                break;
            default:
                break;
        }

        return handle;
    }

}
