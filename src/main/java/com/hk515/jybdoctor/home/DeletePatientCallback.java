/*
 * Receives the delete-patient reply for PatientDetailsActivity. On success it closes the screen;
 * on failure it keeps the screen open and shows the server's message.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.util.ToastUtils;

class DeletePatientCallback extends ResponseSubscriber {
	
	final PatientDetailsActivity activity;

	DeletePatientCallback(PatientDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response) {
		HttpUtils.dismissLoading();
		ToastUtils.show("删除患者成功");
		// The removed patient is stored in the shared static HomeState.deletedPatient before
		// finish, so it stays reachable after this activity is gone.
		HomeState.deletedPatient = activity.patientInfo;
		activity.finish();
	}

	@Override
	public void onFailure(Response response) {
		HttpUtils.dismissLoading();
		// response.msg is shown as is; on both paths the loading indicator is dismissed first.
		ToastUtils.show(response.msg);
	}
}
