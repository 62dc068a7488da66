/*
 * Finishes an appeal submission on the handler's thread. For what 0 it hides the loading state,
 * then closes the screen when arg1 is 1001 or otherwise toasts the message object.
 */
package com.hk515.jybdoctor.mine.patient_evaluate;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class AppealHandler extends Handler {

	final EvaluateAppealActivity	activity;

	AppealHandler(EvaluateAppealActivity act) {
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
						HttpUtils.hideLoadState(activity);
					} else {
						HttpUtils.hideLoadState(activity);
					}
					activity.finish();
				} else {
					HttpUtils.hideLoadState(activity);
					// The object here is failure text from AppealCallback, which replaces an empty
					// error with a default, so it is not empty.
					ToastUtils.show(msg.obj.toString());
				}
				break;
		}
	}
}
