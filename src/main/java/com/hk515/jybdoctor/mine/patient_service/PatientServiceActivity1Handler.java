/*
 * Hides both the load state and the loading dialog for every message, then routes on arg1 and the
 * payload. Arg1 1001 with a payload goes to handleMessage, and anything else goes to
 * handleBindMessage; both are keyed by what.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;

class PatientServiceActivity1Handler extends Handler {
	final PatientServiceActivity1 activity;

	PatientServiceActivity1Handler(PatientServiceActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HttpUtils.hideLoadState(activity);
		HttpUtils.dismissLoading();
		if (msg.arg1 == 1001) {
			if (msg.obj != null) {
				activity.handleMessage(msg.what, msg.obj);
			} else {
				activity.handleBindMessage(msg.what, msg.obj);
			}
		} else {
			activity.handleBindMessage(msg.what, msg.obj);
		}
	}
}
