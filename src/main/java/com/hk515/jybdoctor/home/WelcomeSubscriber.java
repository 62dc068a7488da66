/*
 * Subscriber for the welcome request. Both outcomes dismiss the loading dialog and then load
 * messages. On failure, onDuty is first set to true, so loading goes ahead as in the working-time
 * case.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;

class WelcomeSubscriber extends ResponseSubscriber {

    final DoctorAssistantActivity activity;

    WelcomeSubscriber(DoctorAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response) {
        HttpUtils.dismissLoading();
        activity.loadMessages();
    }

    @Override
    public void onFailure(Response response) {
        HttpUtils.dismissLoading();
        activity.onDuty = true;
        activity.loadMessages();
    }
}
