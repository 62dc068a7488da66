package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;

/**
 * 删除聊天室的点击事件处理
 */

class DeleteRoomListener implements DialogHelper.ChoiceCallback {
    final DoctorGroupListActivity activity;
    final ChatRoom room;
    DeleteRoomListener(DoctorGroupListActivity activity, ChatRoom room) {
        this.activity = activity;
        this.room=room;
    }
    //点击确定操作
    @Override
    public void onConfirm(int choiceId) {
        // Sends the delete request to listHandler with what 701. The room object travels with the
        // request, and a null room only shows a toast.
        if (room != null) {
            HttpUtils.showLoading(activity);
            GroupApi.deleteGroup(activity, activity.listHandler, 701, room.roomHkId, room);
        } else {
            ToastUtils.show("操作失败");
        }

    }
    //点击取消不做操作
    @Override
    public void onCancel(int choiceId) {

    }
}
