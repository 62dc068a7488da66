/*
 * Handles the unbind click. When AppUtils.checkNotExperience passes, it shows a two-button dialog
 * naming the patient, and UnbindDialogListener handles the choice. patientInfo must be loaded
 * before this runs.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.view.View;

import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

/**
 * 解绑，对话框点击事件
 */
class UnbindClickListener implements View.OnClickListener {
    final PatientDetailsActivity activity;

    UnbindClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.checkNotExperience(activity)) {
            DialogHelper.showTwoButtonDialog(activity, 0, "是否解除与患者"
                    + activity.patientInfo.name + "的绑定关系？绑定关系解除后，您不会再收到该患者的沟通消息", "取消", "解除", new UnbindDialogListener(this));
        }
    }
}
