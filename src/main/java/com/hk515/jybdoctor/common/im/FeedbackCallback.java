/*
 * Feedback-submit callback that reports the result to a Handler through
 * HttpUtils.sendDelayedMessage, carrying the same ChatMessage. Success is sent with no delay and
 * any failure with a delay of 200.
 */
package com.hk515.jybdoctor.common.im;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;

import org.json.JSONObject;

final class FeedbackCallback implements ResponseCallBack {
	final Handler handler;
	final int requestType;
	final ChatMessage message;
	
	FeedbackCallback(Handler h, int type, ChatMessage msg) {
		this.handler = h;
		this.requestType = type;
		this.message = msg;
	}

	@Override
	public void onSuccess(JSONObject object) {
		HttpUtils.sendDelayedMessage(handler, requestType, true, message, 0);
	}

	@Override
	public void onRequestFailure(HttpException exception, String reason) {
		// A request failure is reported the same way as an operation failure, and its reason is
		// dropped.
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String reason) {
		HttpUtils.sendDelayedMessage(handler, requestType, false, message, 200);
	}

}
