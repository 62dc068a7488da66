/*
 * Applies the detail result to EvaluateDetailActivity: a parsed evaluation is stored and rendered,
 * and any other result shows the failure state.
 */
package com.hk515.jybdoctor.mine.patient_evaluate;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PatientEvaluate;

class DetailHandler extends Handler {

	final EvaluateDetailActivity	activity;

	DetailHandler(EvaluateDetailActivity act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0 :
				if (msg.arg1 == 1001) {
					if (msg.obj != null)
					{
						activity.evaluate = ((PatientEvaluate) msg.obj);
						activity.fillDetail();
					} else {
						HttpUtils.showFailureState(activity, activity);
					}
				} else {
					HttpUtils.showFailureState(activity, activity);
				}
				// Runs on every what-0 path and closes the loading that loadDetail showed.
				HttpUtils.dismissLoading();
				break;
		}
	}
}
