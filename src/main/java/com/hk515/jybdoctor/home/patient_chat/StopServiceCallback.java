/*
 * Reports the outcome of a stop-order-service request to the handler. Any successful reply counts
 * as success, with no body parsing and a null payload. A transport or operation failure sends a
 * failure message with the server text, or with the request_fail string when that text is empty.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class StopServiceCallback implements ResponseCallBack
{
	final Activity activity;
	final Handler handler;
	final int requestCode;

	StopServiceCallback(Handler handler, int requestCode, Activity activity)
	{
		this.handler = handler;
		this.requestCode = requestCode;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 50);
	}

	@Override
	public void onRequestFailure(HttpException exception, String msg)
	{
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String msg)
	{
		HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
	}
}
