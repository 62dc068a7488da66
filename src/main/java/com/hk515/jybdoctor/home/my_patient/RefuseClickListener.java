/*
 * Handles the refuse button on the request details screen. After the experience-account check it
 * shows loading and sends a reject request for the request's message id. DetailsHandler receives
 * the result under code 566 and closes the screen.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.home.HomeRequests;

class RefuseClickListener implements View.OnClickListener {
    final PatientValitateDetailsActivity activity;

    RefuseClickListener(final PatientValitateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View widget) {
        if (AppUtils.checkNotExperience(this.activity)) {
            HttpUtils.showLoading(this.activity);
            HomeRequests.rejectValidate(this.activity, this.activity.handler, 566, this.activity.validateInfo.getDoctorValidateMessageId());
        }
    }
}
