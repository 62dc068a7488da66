/*
 * Applies the parsed patient-detail response to the screen. On success it hides loading, shows the
 * details, binds the service status from obj1 and shows and binds the follow-up reminder from
 * obj2, hiding it when obj2 is null. On failure it shows the full failure state only if no patient
 * has been loaded yet, and otherwise just a toast.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.util.ToastUtils;

import org.json.JSONObject;

/**
 * 数据请求回调
 */
class PatientDetailsLoadCallback extends ResponseSubscriber{

    final PatientDetailsActivity activity;

    PatientDetailsLoadCallback(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response) {
        HttpUtils.hideLoadState(activity);
        HttpUtils.dismissLoading();
        activity.showPatientDetails();
        // 绑定状态
        if (response.obj1 != null) {
            activity.bindServiceStatus((JSONObject) response.obj1);
        }
        if (response.obj2 != null) {
            activity.schedule_remind.setVisibility(View.VISIBLE);
            activity.bindPatientInfo((PatientInfo) response.obj2);
        } else {
            activity.schedule_remind.setVisibility(View.GONE);
        }
        // Evaluated after both bind calls, so it reads whatever they set; the button is enabled
        // only when the patient is not always free, not in service, and state is -1 or lower.
        activity.topBar.setRightEnabled(!activity.alwaysFree && !activity.inService && activity.state <= -1);
    }

    @Override
    public void onFailure(Response response) {
        HttpUtils.dismissLoading();
        if (activity.patientInfo == null){
            HttpUtils.showFailureState(activity, activity);
        } else {
            ToastUtils.show(R.string.request_fail);
        }
    }
}
