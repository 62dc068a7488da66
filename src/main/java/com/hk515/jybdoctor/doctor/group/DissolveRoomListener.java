package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;

class DissolveRoomListener implements DialogHelper.ChoiceCallback {
    final DoctorGroupListActivity activity;
    final ChatRoom room;
    DissolveRoomListener(DoctorGroupListActivity activity, ChatRoom room) {
        this.activity = activity;
        this.room=room;
    }
    @Override
    public void onConfirm(int choiceId) {
        // Confirming calls GroupApi.exitGroup for the room, with the reply going to listHandler as
        // what 702. A null room only shows a toast.
        if (room != null) {
            HttpUtils.showLoading(activity);
            GroupApi.exitGroup(activity, activity.listHandler, 702, room.roomHkId, room);
        } else {
            ToastUtils.show("群组为空");
        }
    }

    @Override
    public void onCancel(int choiceId) {

    }

}
