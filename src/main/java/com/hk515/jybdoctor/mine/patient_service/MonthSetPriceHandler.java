/*
 * Finishes MonthSetPriceActivity once the price save reports back under what 1. On arg1 1001 it
 * returns the entered price text as a RESULT_OK result. Any other arg1 only shows the message text
 * as a toast and keeps the screen open.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

/**
 * 月咨询价格编辑完成后，把页面结果返回页面。
 */
class MonthSetPriceHandler extends Handler {
	final MonthSetPriceActivity activity;

	MonthSetPriceHandler(MonthSetPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			HttpUtils.dismissLoading();
			if (msg.arg1 == 1001) {
				activity.intent = new Intent(activity,
						MonthConsultAcitivity.class);
				// The caller reads the new price from the result data under the key
				// INTENT_EXTRA_PRICE.
				activity.intent.putExtra("INTENT_EXTRA_PRICE", activity.priceText);
				activity.setResult(Activity.RESULT_OK, activity.intent);
				activity.finish();
			} else {
				ToastUtils.showToast(msg.obj.toString());
			}
			break;
		}
	}
}
