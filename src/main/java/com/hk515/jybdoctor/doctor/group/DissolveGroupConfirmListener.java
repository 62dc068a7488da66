/*
 * Confirm handler for the dissolve-group dialog. When chatRoom is loaded, it shows loading and
 * calls GroupApi.deleteGroup, with the reply going to groupSetHandler as what 702, which
 * DoctorGroupSetHandler treats as the dissolve result. When chatRoom is null, it only shows a
 * toast.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;

//解散群的对话框的点击事件监听
class DissolveGroupConfirmListener implements DialogHelper.ChoiceCallback {
    final DoctorGroupSetActivity activity;
    DissolveGroupConfirmListener(DoctorGroupSetActivity activity) {
        this.activity = activity;
    }
    //点击确定解散
    @Override
    public void onConfirm(int choiceId) {
        if (activity.chatRoom != null) {
            HttpUtils.showLoading(activity);
            GroupApi.deleteGroup(activity, activity.groupSetHandler, 702, activity.chatRoom.roomHkId, activity.chatRoom);
        } else {
            ToastUtils.show("群组为空");
        }

    }
    //点击取消不操作
    @Override
    public void onCancel(int choiceId) {

    }
}
