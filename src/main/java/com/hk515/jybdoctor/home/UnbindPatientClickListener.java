/*
 * On a tap, asks the doctor to confirm unbinding from the patient shown, naming that patient in
 * the dialog text. The dialog appears only when AppUtils.checkNotExperience returns true, and
 * UnbindConfirmCallback handles the confirmation.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

class UnbindPatientClickListener implements View.OnClickListener {

    final PatientDetailsActivity activity;

    UnbindPatientClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.checkNotExperience(activity)) {
            DialogHelper.showConfirmDialog(activity, 0,
                    "是否" + "解除与患者" + activity.patientInfo.name
                            + "的绑定关系？绑定关系解除后，您不会再收到该患者的沟通消息", "取消", "解除",
                    new UnbindConfirmCallback(this));
        }
    }
}
