/*
 * Applies the result of a monthly-consult switch submission. With arg1 1001 the activity updates
 * its view. Otherwise, when a message text is present, the checkbox is flipped back and the text
 * is toasted.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class MonthConsultHandler extends Handler {
	final MonthConsultAcitivity activity;

	MonthConsultHandler(MonthConsultAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			HttpUtils.dismissLoading();
			if (msg.arg1 == 1001) {
				activity.updateView();
			} else {
				if (msg.obj != null) {
					// This is cleared before setChecked so that the revert does not submit again
					// through MonthConsultSwitchListener.
					activity.checkedByDefault = false;
					activity.checkBox.setChecked(!activity.checkBox
							.isChecked());
					ToastUtils.showToast((String) msg.obj);
				}
			}
			break;
		}
	}
}
