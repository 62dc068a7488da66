/*
 * Confirms joining a group whose id arrives in the intent. After AppUtils.checkDoctorAuth passes,
 * the basic-info query is sent and JoinConfirmHandler receives the reply; bindRoom puts room data
 * on screen. The join button acts on its own label: "我要加入" sends the join request through an Rx
 * chain, and any other label opens DoctorGroupChatActivity for the room.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class JoinGroupConfirmActivity extends BaseActivity implements View.OnClickListener {

    private TextView  groupNameView;
    private TextView  memberCountView;
    private TextView  joinedHintView;
    private ImageView photoView;
    private Button    joinButton;
    /**
     * Request code for the basic-info query, whose reply goes to JoinConfirmHandler.
     */
    private final int requestCode = 701;
    private String    roomId      = "";
    ChatRoom room        = null;
    boolean  fromQrCode;
    private Handler   handler     = new JoinConfirmHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);
        setHandler(handler);
        setPageName("yk2630");

        readIntent();
        initTitleBar();
        // Room info is requested only when the doctor-auth check passes.
        if (AppUtils.checkDoctorAuth(this, true)) {
            requestRoomInfo();
        }
    }

    private void requestRoomInfo() {
        HttpUtils.showLoadingState(this);
        // The loading state is shown first, and the query is sent only for a non-empty id.
        if (!StringUtils2.isEmpty(roomId)) {
            GroupApi.queryGroupBasic(this, handler, requestCode, roomId);
        }
    }

    private void readIntent() {
        roomId = getIntent().getStringExtra("EXTRA_DATA");
        fromQrCode = getIntent().getBooleanExtra("EXTRA_QRCODE_FLAG", false);

        // finish does not end onCreate, so the title bar and auth check still run afterwards.
        if (StringUtils2.isEmpty(roomId)) {
            ToastUtils.showText("没有传入房间Id");
            finish();
        }
    }

    private void initTitleBar() {
        topBar.setTitle("加入群组").setBackVisible(true);
        bindViews();
    }

    void bindRoom(ChatRoom infoBean) {
        groupNameView.setText(infoBean.roomName);
        memberCountView.setText("（" + infoBean.membersCount + "人）");
        // A joined room hides the hint and relabels the button "查看消息". When isJoined is false, the
        // hint stays visible and the button shows "我要加入".
        joinedHintView.setVisibility(infoBean.isJoined ? View.GONE : View.VISIBLE);
        joinButton.setText(infoBean.isJoined ? "查看消息" : "我要加入");
        ImageLoaderHelper.displayImageDefault(infoBean.roomPicUrl, photoView, infoBean.roomRole == 5 ? R.drawable.icon_studio_chat_group :
            R.drawable.icon_doctor_group);
    }

    private void bindViews() {
        groupNameView = (TextView) findViewById(R.id.text_group_name);
        photoView = (ImageView) findViewById(R.id.image_photo);
        memberCountView = (TextView) findViewById(R.id.text_member_count);
        joinButton = (Button) findViewById(R.id.btn_join_room);
        joinedHintView = (TextView) findViewById(R.id.text_join);

        ViewUtils.setClickListenersForViews(this, new View[] { joinButton });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_join_room: {
                DataReportManager.getInstance().reportAction("yk2630B1");
                if (!StringUtils2.isEmpty(roomId)) {
                    // The label set by bindRoom decides the action. Joining also requires
                    // doctorStatus 3; any other status gets the re-certification toast.
                    if (joinButton.getText().toString().equals("我要加入")) {
                        if (UserSession.getInstance().getUser().doctorStatus != 3) {
                            ToastUtils.showText("抱歉，您的认证状态异常，请重新认证医生资质");
                        } else {
                            joinRoom();
                        }
                    } else {
                        if (UserSession.getInstance().isLogin()) {
                            User user = UserSession.getInstance().getUser();
                            // Reads room, so this path needs the query reply to have set it. The
                            // owner is the user's hkId, and both the opposite id and the name are
                            // "room_" plus roomHkId.
                            Conversation conversation = new Conversation(user.hkId, "room_" + room.roomHkId,
                                    "room_" + room.roomHkId, "", 0L);
                            Intent intent = new Intent(this, DoctorGroupChatActivity.class);
                            intent.putExtra("EXTRA_DATA", conversation);
                            startActivity(intent);
                            finish();

                        } else {
                            ToastUtils.showText("用户参数错误");
                        }
                    }
                } else {
                    ToastUtils.showText("没有传入房间Id");
                }

            }
                break;
            case R.id.btn_refresh:
                requestRoomInfo();
        }
    }

    private void joinRoom() {
        HttpUtils.showLoading(this);
        // The JoinGroupRequest observable feeds JoinGroupMessageSender on an io thread, and
        // JoinResultCallBack receives the outcome on the main thread.
        subscriptions.add(new JoinGroupRequest(this, this).asObservable().observeOn(Schedulers.io())
                .map(new JoinGroupMessageSender(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinResultCallBack(this)));
    }
}
