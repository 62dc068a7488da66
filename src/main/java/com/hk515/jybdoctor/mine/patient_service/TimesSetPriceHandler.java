/*
 * Finishes TimesSetPriceActivity once the price save reports back under what 1. On arg1 1001 it
 * returns the price as a RESULT_OK result. Any other arg1 only shows the message text as a toast.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class TimesSetPriceHandler extends Handler {
	final TimesSetPriceActivity activity;

	TimesSetPriceHandler(TimesSetPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			HttpUtils.dismissLoading();
			if (msg.arg1 == 1001) {
				activity.intent = new Intent(activity, TimesConsultActivity.class);
				// The price text is parsed here, so the caller receives INTENT_EXTRA_PRICE as an
				// int extra; for example, "50" is returned as 50.
				activity.intent.putExtra(
						"INTENT_EXTRA_PRICE",
						Integer.parseInt(activity.price));
				activity.setResult(Activity.RESULT_OK, activity.intent);
				activity.finish();
			} else {
				ToastUtils.showToast(msg.obj.toString());
			}
			break;
		}
	}
}
