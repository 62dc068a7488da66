/*
 * Reports the result of a quick response edit to the handler. On success it sends a BaseEntity
 * rebuilt from the fastReplyId and title in the reply's data object; otherwise it sends a failure
 * message. A missing data object and any transport failure end in onOperationFailure, which
 * substitutes the request_fail string when the text is empty.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class QuickResponseUpdateCallback implements ResponseCallBack
{
	final Activity activity;
	final Handler handler;
	final int requestCode;

	QuickResponseUpdateCallback(Handler handler, int requestCode, Activity activity)
	{
		this.handler = handler;
		this.requestCode = requestCode;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		JSONObject jsonObject = response.optJSONObject("data");
		if (jsonObject != null)
		{
			BaseEntity quickResponse = new BaseEntity(jsonObject.optString("fastReplyId"), jsonObject.optString("title"));
			HttpUtils.sendDelayedMessage(handler, requestCode, true, quickResponse, 50);
		}
		else
		{
			onOperationFailure("");
		}
	}

	@Override
	public void onRequestFailure(HttpException exception, String msg)
	{
		// The exception and server message are discarded, so a transport failure always reaches
		// the handler as the generic request_fail text.
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String msg)
	{
		HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
	}
}
