/*
 * Parses the questionnaire list response into QuestionnaireModel objects and posts them to a
 * Handler as message 1001 with no delay. Message 1002 covers two cases. A missing "data" array
 * sends it with a null object. Request or operation failures send it with an error string after
 * 200 ms, so its receiver must handle both.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.QuestionnaireModel;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class QuestionnaireListCallback implements ResponseCallBack {
	final Handler handler;
	final Activity activity;

	QuestionnaireListCallback(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONArray array = response.optJSONArray("data");
		// An empty array still posts 1001 with an empty list.
		if (array != null) {
			List<QuestionnaireModel> list = new ArrayList<QuestionnaireModel>();
			for (int i=0; i<array.length(); i++) {
				JSONObject json_item = array.optJSONObject(i);
				QuestionnaireModel model = new QuestionnaireModel();
				model.setTitle(json_item.optString("title"));
				model.setQuestionnaireId(json_item.optString("questionnaireId"));
				model.setEndTime(json_item.optString("endTime"));
				model.setUrl(json_item.optString("url"));
				// A missing isRead defaults to false and a missing questionnaireStatus to 0. Such
				// items show in QuestionnaireActivity as unread, with a deadline.
				model.setRead(json_item.optBoolean("isRead"));
				model.setState(json_item.optInt("questionnaireStatus"));
				list.add(model);
			}
			HttpUtils.sendDelayedMessage(handler, 1001, false, list, 0);
		} else {
			HttpUtils.sendDelayedMessage(handler, 1002, false, null, 0);
		}
	}

	@Override
	public void onRequestFailure(HttpException e, String statusDesc) {
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String message) {
		HttpUtils.sendDelayedMessage(handler, 1002, false, StringUtils2.isEmpty(message) ? activity.getResources().getString(R.string.request_fail) : message, 200);
	}
}
