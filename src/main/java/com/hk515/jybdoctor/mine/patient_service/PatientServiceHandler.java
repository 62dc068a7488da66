/*
 * Applies service-info results to PatientServiceActivity. For what 100, a PatientServiceInfo
 * payload is copied into the activity's state before refreshUi runs. For what 101, it only closes
 * the loading dialog and, when arg1 is not 1001, shows the failure state.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PatientServiceInfo;

class PatientServiceHandler extends Handler {
	final PatientServiceActivity activity;

	PatientServiceHandler(PatientServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			if (msg.arg1 == 1001) {
				if (msg.obj != null) {
					// All six fields are copied before refreshUi(false) runs, so it sees the new
					// values together; the two prices are strings that ServiceInfoCallback
					// formatted from integers.
					activity.serviceInfo = (PatientServiceInfo) msg.obj;
					activity.serviceEnabled = activity.serviceInfo
							.isOpenService();
					activity.times = activity.serviceInfo
							.getFreeConsultationsLimited();
					activity.timesOpened = activity.serviceInfo
							.isOpenConsultationPerService();
					activity.monthOpened = activity.serviceInfo
							.isOpenMonthlyService();
					activity.timesPrice = activity.serviceInfo
							.getPriceForOneTimeService();
					activity.monthPrice = activity.serviceInfo
							.getPriceForMonthlyService();
					activity.refreshUi(false);
                    // The load state is hidden only on success; both failure paths switch to the
                    // failure state instead.
                    HttpUtils.hideLoadState(activity);
				} else {
                    HttpUtils.showFailureState(activity,activity);
				}
			} else {
                HttpUtils.showFailureState(activity,activity);
			}
			break;
		case 101:
			HttpUtils.dismissLoading();
			if (msg.arg1 != 1001) {
                HttpUtils.showFailureState(activity,activity);
			}
			break;
		}
	}

}
