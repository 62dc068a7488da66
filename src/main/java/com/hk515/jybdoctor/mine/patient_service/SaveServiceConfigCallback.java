/*
 * Reports the outcome of a settings save to a Handler. It closes the loading dialog first, then
 * sends a delayed message carrying the request code, a success flag and either a fixed success
 * text or an error text, with a delay of 100.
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

final class SaveServiceConfigCallback implements ResponseCallBack {
	final Handler handler;
	final int requestCode;
	final Activity activity;

	SaveServiceConfigCallback(Handler handler, int requestCode, Activity activity) {
		this.handler = handler;
		this.requestCode = requestCode;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		HttpUtils.dismissLoading();
		HttpUtils.sendDelayedMessage(handler, requestCode, true, "设置成功",100);
	}

	@Override
	public void onRequestFailure(HttpException e, String message) {
		// The exception and its message are dropped here, so a transport failure shows the generic
		// request_fail text.
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String error) {
		HttpUtils.dismissLoading();
		// An empty error, as passed on request failure, is replaced by the request_fail resource
		// string.
		HttpUtils.sendDelayedMessage(
				handler,
				requestCode,
				false,
				StringUtils2.isEmpty(error) ? activity.getResources()
						.getString(R.string.request_fail) : error, 100);
	}
}
