/*
 * Parses the detail response for one discover item with the DiscoverApi parser that matches the
 * type given at construction, then posts the result to a Handler. Types 1 to 4 select the news,
 * medical record, activity and questionnaire parsers.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class DiscoverDetailCallback implements ResponseCallBack {
	final int type;
	final Handler handler;
	final int msgWhat;
	final Activity activity;

	DiscoverDetailCallback(int type, Handler handler, int msgWhat, Activity activity) {
		this.type = type;
		this.handler = handler;
		this.msgWhat = msgWhat;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// String.valueOf lets a null response be logged before the null check.
		LogUtils.error(String.valueOf(response));
		if (response != null) {
			JSONObject json = response.optJSONObject("data");
			DiscoverInfo d = null;
			// Any type outside 1–4 leaves d null, and that null is still posted as a success.
			switch(type) {

				case 1:
					d = DiscoverApi.parseIndustryNews(json);
					break;
				case 2:
					d = DiscoverApi.parseMedicalRecord(json);
					break;
				case 3:
					d = DiscoverApi.parseActivity(json);
					break;
				case 4:
					d = DiscoverApi.parseQuestionnaire(json);
					break;
				default:
					break;
			}

			HttpUtils.sendDelayedMessage(handler, msgWhat, true, d, 0);
		} else {
			// A null response posts failure with no message object and no delay.
			// onOperationFailure, by contrast, sends error text after 200 ms.
			HttpUtils.sendDelayedMessage(handler, msgWhat, false, null, 0);
		}
	}

	@Override
	public void onRequestFailure(HttpException e, String statusDesc) {
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String message) {
		HttpUtils.sendDelayedMessage(handler, msgWhat, false, StringUtils2.isEmpty(message) ? activity.getResources().getString(R.string.request_fail) : message, 200);
	}
}
