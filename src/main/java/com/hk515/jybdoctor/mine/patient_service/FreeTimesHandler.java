/*
 * Applies network results to FreeTimesActivity on the thread whose looper this Handler was created
 * on. For what 0 it hides the load state and loads the returned list into the activity. For what
 * 66 it closes the loading dialog and either finishes the screen or shows the returned text as a
 * toast.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

import java.util.List;

/**
 * 次数咨询免费次数页面的异步更新ui。
 */
class FreeTimesHandler extends Handler {
	final FreeTimesActivity activity;

	FreeTimesHandler(FreeTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			HttpUtils.hideLoadState(activity);
			// A message with arg1 1001 but no payload falls into the same failure state as any
			// other arg1.
			if (msg.arg1 == 1001) {
				if (msg.obj != null) {
					activity.freeTimesList = (List) msg.obj;
					activity.adapter.notifyDataSetChanged();
				} else {
					HttpUtils.showFailureState(activity, activity);
				}
			} else {
				HttpUtils.showFailureState(activity, activity);
			}
			break;
		case 66:
			HttpUtils.dismissLoading();
			if (msg.arg1 == 1001) {
				activity.finish();
			} else {
				ToastUtils.showToast(msg.obj.toString());
			}
			break;
		}
	}
}
