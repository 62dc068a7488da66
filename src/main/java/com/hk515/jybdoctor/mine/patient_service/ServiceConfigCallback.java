/*
 * Passes the raw data object of a service-config response to the Handler under the request code,
 * closing the loading dialog first in every case. Both outcomes are posted with a delay of 100.
 * Failures carry the error text or, when it is empty, the request_fail string.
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

final class ServiceConfigCallback implements ResponseCallBack {
	final Handler handler;
	final int requestCode;
	final Activity activity;

	ServiceConfigCallback(Handler handler, int requestCode, Activity activity) {
		this.handler = handler;
		this.requestCode = requestCode;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		HttpUtils.dismissLoading();
		// optJSONObject gives null when data is absent or not an object, and that null is still
		// sent as a success payload.
		JSONObject data = jsonObject.optJSONObject("data");
		HttpUtils.sendDelayedMessage(handler, requestCode, true,
				data, 100);
	}

	@Override
	public void onRequestFailure(HttpException e, String message) {
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String error) {
		HttpUtils.dismissLoading();
		HttpUtils.sendDelayedMessage(
				handler,
				requestCode,
				false,
				StringUtils2.isEmpty(error) ? activity.getResources()
						.getString(R.string.request_fail) : error, 100);
	}
}
