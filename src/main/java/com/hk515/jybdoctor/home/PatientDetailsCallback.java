/*
 * Applies the patient-details reply to PatientDetailsActivity after the mapping step has filled
 * patientInfo, obj1 and obj2. On success it draws the details, binding and follow-up sections and
 * decides the top-bar button. On failure it chooses between a failure page and a toast.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.util.ToastUtils;

import org.json.JSONObject;

class PatientDetailsCallback extends ResponseSubscriber {
	
	final PatientDetailsActivity activity;

	PatientDetailsCallback(PatientDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response) {
		HttpUtils.hideLoadState(activity);
		HttpUtils.dismissLoading();
		// patientInfo has already been set by the mapper, so the details are drawn before the
		// optional parts.
		activity.showPatientDetails();
		if (response.obj1 != null) { //绑定信息
			activity.updateDoctorInfo((JSONObject) response.obj1);
		}
		// obj2 is null when the reply had no follow-up or its queryId was empty, which hides the
		// reminder.
		if(response.obj2!=null){ //随访信息
			activity.schedule_remind.setVisibility(View.VISIBLE);
			activity.updateScheduleInfo((PatientInfo) response.obj2);
		}else{
			activity.schedule_remind.setVisibility(View.GONE);
		}
		
		// The right button shows only when the patient is not always free, not in service, and
		// serviceState is -1 or lower; e.g. serviceState 0 hides it.
		activity.topBar.setRightVisible(!activity.alwaysFree && !activity.inService && activity.serviceState <= -1);
	}

	@Override
	public void onFailure(Response response) {
		HttpUtils.dismissLoading();
		// patientInfo stays null until a successful reply has carried a patient object, so a
		// failed first load gets the full failure page instead of a toast.
		if (activity.patientInfo == null) //尚未显示患者详情
		{
			HttpUtils.showFailureState(activity, activity);
		}
		else {
			ToastUtils.show(R.string.request_fail);
		}
	}
}
