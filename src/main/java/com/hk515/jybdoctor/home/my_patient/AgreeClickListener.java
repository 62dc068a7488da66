/*
 * Handles the agree button on the request details screen. After the experience-account check
 * passes, it shows a loading indicator and asks the server to approve the patient's request.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.view.View;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.home.HomeRequests;
import com.hk515.util.ToastUtils;

class AgreeClickListener implements View.OnClickListener {
    final PatientValitateDetailsActivity activity;

    AgreeClickListener(final PatientValitateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View widget) {
        if (AppUtils.checkNotExperience(this.activity)) {
            HttpUtils.showLoading(this.activity);
            if (UserSession.getInstance().isLogin()) {
                // Sends the logged-in doctor's id and the applicant's user id. 588 is the code
                // DetailsHandler switches on to save the contact, seed the chat and close the
                // screen.
                HomeRequests.approveValidate(this.activity, this.activity.handler, 588, UserSession.getInstance().getUser().hkId, this.activity.validateInfo.getValidataUserId());
            } else {
                ToastUtils.show("抱歉，用户参数错误 96587");
            }
        }
    }
}
