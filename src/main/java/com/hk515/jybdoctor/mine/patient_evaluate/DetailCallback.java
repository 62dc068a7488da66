/*
 * Converts the evaluation detail response into a handler message that carries a parsed
 * PatientEvaluate, or null when the response has no data object.
 */
package com.hk515.jybdoctor.mine.patient_evaluate;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class DetailCallback implements ResponseCallBack {
	final Handler	handler;
	final int		requestCode;

	DetailCallback(Handler hand, int reCode) {
		this.handler = hand;
		this.requestCode = reCode;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject obj = response.optJSONObject("data");
		// A missing data object still posts success, so DetailHandler gets success with a null
		// payload and shows its failure state.
		if (obj != null) {
			HttpUtils.sendDelayedMessage(handler, requestCode, true, EvaluateApi.parseDetail(obj),
					0);
		} else
			HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 0);
	};

	@Override
	public void onRequestFailure(HttpException err, String errMsg) {
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String err) {
		// Empty error text is replaced by a default message, and failures pass a delay of 200
		// instead of 0.
		HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2
				.isEmpty(err) ? "请求服务失败，稍后再试" : err, 200);
	}
}
