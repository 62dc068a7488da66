/*
 * Turns the appeal submission response into a message for the given handler. Success carries no
 * payload, and every failure carries non-empty text.
 */
package com.hk515.jybdoctor.mine.patient_evaluate;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class AppealCallback implements ResponseCallBack {
	final Handler	handler;
	final int		requestCode;

	AppealCallback(Handler hand, int reCode) {
		this.handler = hand;
		this.requestCode = reCode;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// The response body is ignored; only success is reported, with no delay.
		HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 0);
	};

	@Override
	public void onRequestFailure(HttpException err, String errMsg) {
		// Request failures fall back to the default text by passing an empty error.
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String err) {
		HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2
				.isEmpty(err) ? "请求服务失败，稍后再试" : err, 200);
	}
}
