/*
 * Dialog choice callback that, on confirm, passes the service_phone string resource to
 * IntentUtils.dial and then reports action yk6001B2. Cancelling does nothing.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.IntentUtils;
import com.hk515.util.ResourceUtils;

class PhoneCallCallback implements DialogHelper.ChoiceCallback {

    final DoctorAssistantActivity activity;

    PhoneCallCallback(DoctorAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int which) {
        IntentUtils.dial(activity, ResourceUtils.getString(R.string.service_phone));
        DataReportManager.getInstance().reportAction("yk6001B2");
    }

    @Override
    public void onCancel(int which) {
    }
}
