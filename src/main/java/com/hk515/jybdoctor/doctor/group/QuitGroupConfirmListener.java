/*
 * Confirm handler for leaving a group. When chatRoom is loaded, it shows loading and calls
 * GroupApi.exitGroup, with the reply going to groupSetHandler as what 703, which
 * DoctorGroupSetHandler handles as the leave result. Otherwise it only shows a toast.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ToastUtils;

class QuitGroupConfirmListener implements DialogHelper.ChoiceCallback {
    final DoctorGroupSetActivity activity;
    QuitGroupConfirmListener(DoctorGroupSetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm(int choiceId) {
        //退出群操作
        if (activity.chatRoom != null) {
            HttpUtils.showLoading(activity);
            GroupApi.exitGroup(activity,activity.groupSetHandler,703,activity.chatRoom.roomHkId,activity.chatRoom);
        } else {
            ToastUtils.show("群组为空");
        }
    }

    @Override
    public void onCancel(int choiceId) {

    }
}
