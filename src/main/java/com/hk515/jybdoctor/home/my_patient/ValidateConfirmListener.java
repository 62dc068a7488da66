/*
 * Same reject-on-confirm callback as the activity listener, but for PatientReportFragment. It
 * records the item as the fragment's currentInfo and sends the reply to the fragment's
 * reportHandler. Cancelling does nothing.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeRequests;

class ValidateConfirmListener implements DialogHelper.ChoiceCallback {

    final PatientReportFragment fragment;
    final ValidateInfo info;

    ValidateConfirmListener(PatientReportFragment fragment, ValidateInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onConfirm(int index) {
        if (AppUtils.checkNotExperience(fragment.getActivity())) {
            HttpUtils.showLoading(fragment.getActivity());
            // Set before the request is sent, so it is already in place when reportHandler
            // receives the 0x236 reply.
            fragment.currentInfo = info;
            HomeRequests.rejectValidate(fragment.getActivity(), fragment.reportHandler, 0x236, info.getDoctorValidateMessageId());
        }
    }

    @Override
    public void onCancel(int index) {

    }
}
