/*
 * Turns the question-count options response into a list of PatientSelectCount beans and delivers
 * it to the Handler under the request code. Successes are posted with a delay of 50 and failures
 * with 200, and no loading dialog is touched here.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.PatientSelectCount;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class SelectCountCallback implements ResponseCallBack {
	final Handler handler;
	final int requestCode;
	final Activity activity;

	SelectCountCallback(Handler handler, int requestCode, Activity activity) {
		this.handler = handler;
		this.requestCode = requestCode;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// optJSONArray gives null when data is missing or is not an array, which leads to the
		// null-payload branch below.
		JSONArray dataArray = response.optJSONArray("data");
		if (dataArray != null && dataArray.length() > 0) {
			List<PatientSelectCount> selectCounts = new ArrayList<PatientSelectCount>();
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject item = (JSONObject) dataArray.opt(i);
				PatientSelectCount bean = new PatientSelectCount();
				// Each entry's integer value and its text become one option, in response order; a
				// missing key gives 0 or an empty string.
				bean.setValue(item.optInt("value"));
				bean.setDescription(item.optString("text"));
				selectCounts.add(bean);
			}
			HttpUtils.sendDelayedMessage(handler, requestCode, true,
					selectCounts,50);
		} else {
			// A missing or empty array still counts as success but carries a null payload, so the
			// receiver must handle null.
			HttpUtils.sendDelayedMessage(handler, requestCode, true, null,50);
		}
	}

	@Override
	public void onRequestFailure(HttpException e, String message) {
		// Transport errors lose their message and fall back to the request_fail text.
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String error) {
		HttpUtils.sendDelayedMessage(
				handler,
				requestCode,
				false,
				StringUtils2.isEmpty(error) ? activity.getResources()
						.getString(R.string.request_fail) : error, 200);
	}
}
