/*
 * Dialog callback tied to one validation request in PatientValidateActivity. Confirming it sends a
 * reject request, and the reply goes to the activity's handler.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeRequests;

class ValidateActivityListener implements DialogHelper.ChoiceCallback {
    final PatientValidateActivity activity;
    final ValidateInfo info;

    ValidateActivityListener(PatientValidateActivity activity, ValidateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onConfirm(int index) {
        // Nothing happens unless AppUtils.checkNotExperience passes. selectedInfo is set before
        // the request so that ValidateHandler's 0x236 case knows which row to remove.
        if (AppUtils.checkNotExperience(activity)) {
            HttpUtils.showLoading(activity);
            activity.selectedInfo = info;
            HomeRequests.rejectValidate(activity, activity.handler, 0x236, info.getDoctorValidateMessageId());
        }
    }

    @Override
    public void onCancel(int index) {

    }
}
