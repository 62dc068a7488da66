/*
 * Dialog callback for the validation list screen. On confirm, and only when
 * AppUtils.checkNotExperience(activity) allows it, it shows the loading view and sends a reject
 * request with status 4 under result code 201. It then remembers the item in the activity's
 * pendingDelete field. Cancel does nothing.
 */
package com.hk515.jybdoctor.doctor.friends;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

class ValidateAcceptDialogListener implements DialogHelper.ChoiceCallback {
    final DoctorValidateListActivity activity;
    final ValidateInfo validateInfo;

    ValidateAcceptDialogListener(DoctorValidateListActivity activity, ValidateInfo validateInfo) {
        this.activity = activity;
        this.validateInfo = validateInfo;
    }

    @Override
    public void onConfirm(int which) {
        if (AppUtils.checkNotExperience(activity)) {
            HttpUtils.showLoading(activity);
            // The response arrives through activity.handler as message 201, which is produced by
            // RejectValidateCallback.
            DoctorFriendApi.rejectValidate(activity, activity.handler, 201, validateInfo.getId(), 4);
            // The item is stored after the request is sent, for use when the 201 message is
            // handled.
            activity.pendingDelete = validateInfo;
        }
    }

    @Override
    public void onCancel(int which) {

    }
}
