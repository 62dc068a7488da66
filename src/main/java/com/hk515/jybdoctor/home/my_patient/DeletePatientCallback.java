/*
 * Handles the delete-patient result. Both outcomes dismiss the loading indicator and show a toast.
 * Success also records the patient in HomeState.deletedPatient and closes the detail screen.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.util.ToastUtils;

/**
 * 删除患者请求回调
 */
class DeletePatientCallback extends ResponseSubscriber {
    final PatientDetailsActivity activity;

    DeletePatientCallback(PatientDetailsActivity detailsActivity) {
        activity = detailsActivity;
    }

    @Override
    public void onSuccess(Response response) {
        HttpUtils.dismissLoading();
        ToastUtils.show("删除患者成功");
        // Set in the static HomeState field before finish(), so the value is in place by the time
        // this screen closes.
        HomeState.deletedPatient = activity.patientInfo;
        activity.finish();
    }

    @Override
    public void onFailure(Response response) {
        HttpUtils.dismissLoading();
        ToastUtils.show(response.msg);
    }
}
