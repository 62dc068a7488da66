/*
 * Reports the outcome of a single service-item update to the Handler under the request code.
 * Success carries no payload and is posted after a delay of 100. Failure carries an error text and
 * is posted after a delay of 200.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class UpdateServiceItemCallback implements ResponseCallBack {
	final Handler handler;
	final int requestCode;
	final Activity activity;

	UpdateServiceItemCallback(Handler handler, int requestCode, Activity activity) {
		this.handler = handler;
		this.requestCode = requestCode;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 100);
	}

	@Override
	public void onRequestFailure(HttpException e, String message) {
		// Unlike the other callbacks here, a request failure passes on its own message, and only
		// an empty message is replaced by the request_fail text.
		onOperationFailure(message);
	}

	@Override
	public void onOperationFailure(String error) {
		HttpUtils.sendDelayedMessage(handler,
				requestCode,
				false,
				StringUtils2.isEmpty(error) ? activity.getResources().getString(R.string.request_fail) : error,
				200);
	}
}
