/*
 * Dialog choice callback for DoctorAssistantActivity. Confirming reports action yk6001B1 and then
 * has the activity restore its draft. Cancelling does nothing.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.helper.DialogHelper;

class AssistantActionCallback implements DialogHelper.ChoiceCallback {

    final DoctorAssistantActivity activity;

    AssistantActionCallback(DoctorAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int which) {
        DataReportManager.getInstance().reportAction("yk6001B1");
        activity.restoreDraft();
    }

    @Override
    public void onCancel(int which) {
    }
}
