/*
 * Dispatches the group settings screen's network replies by what code. 701 loads the room, 702 and
 * 703 close the screen after dissolving or leaving the group, and 704 applies newly added members.
 * Each case treats arg1 of 1001 as success and any other value as failure, which shows a failure
 * toast or state.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.doctor.helper.AnnouncementHelper;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.util.ToastUtils;

import java.util.List;

/**
 * 处理消息
 */
class DoctorGroupSetHandler extends Handler {
    final DoctorGroupSetActivity activity;
    DoctorGroupSetHandler(DoctorGroupSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 701:
                HttpUtils.hideLoadState(activity);
                // Both the success code and a room object are needed, so a 1001 reply with a null
                // obj falls into the failure state.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    activity.chatRoom = (ChatRoom) msg.obj;
                    // isMaster is only ever set true here, when the room owner's hkId equals the
                    // logged-in user's, and this handler never clears it.
                    if (activity.chatRoom.roomOwnerHkId.equals(UserSession.getInstance().getUser().hkId)) {
                        activity.isMaster = true;
                    }
                    if (activity.chatRoom.members != null) {
                        // selectedCount stays unchanged when members is null. setupMembers runs
                        // only after isMaster and the count are set.
                        activity.selectedCount = activity.chatRoom.members.size();
                    }
                    activity.setupMembers();
                } else {
                    HttpUtils.showFailureState(activity, activity);
                    ToastUtils.show(R.string.request_fail);
                }
                break;
            //解散群
            case 702:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001 ) {
                    if (msg.obj != null) {
                        ChatRoom room = (ChatRoom) msg.obj;
                        // When obj is null the room event is skipped, yet the screen still reports
                        // RESULT_OK and closes.
                        activity.sendRoomEvent(room.roomHkId);
                    }
                    ToastUtils.show("解散群组成功");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }else {
                    ToastUtils.show("解散群组失败");
                }
                break;
            //退出群组
            case 703:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001 ) {
                    if (msg.obj != null) {
                        ChatRoom room = (ChatRoom) msg.obj;
                        activity.sendRoomEvent(room.roomHkId);
                        // Leaving also calls AnnouncementHelper.enableAutoShow for that room,
                        // which the dissolve branch does not.
                        AnnouncementHelper.enableAutoShow(room.roomHkId);
                    }
                    ToastUtils.show("退出群组成功");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }else {
                    ToastUtils.show("退出群组失败");
                }
                break;
            //添加群成员返回消息
            case 704:
                HttpUtils.dismissLoading();
                if(msg.arg1==1001) {
                    if (msg.obj != null) {
                        List selectedDoctors = (List) msg.obj;
                        activity.setMembers(selectedDoctors);
                    } else ToastUtils.show("添加群成员失败");
                }else ToastUtils.show(msg.obj==null?"添加群成员失败":msg.obj.toString());
                break;
        }
    }
}
