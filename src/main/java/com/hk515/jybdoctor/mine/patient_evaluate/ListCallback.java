/*
 * Parses a page of evaluations from the list response into PatientEvaluate items and posts them to
 * the handler supplied by the list screen. Success carries a list only when serviceCommentList has
 * entries. A missing data object, a missing list or an empty list each post success with null.
 */
package com.hk515.jybdoctor.mine.patient_evaluate;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.PatientEvaluate;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ListCallback implements ResponseCallBack {
	final Handler	handler;
	final int		requestCode;
	final Activity	activity;

	ListCallback(Handler hand, int reCode, Activity act) {
		this.handler = hand;
		this.requestCode = reCode;
		this.activity = act;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject obj = response.optJSONObject("data");
		if (obj == null)
			HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 0);
		else {
			JSONArray serviceCommentList = obj.optJSONArray("serviceCommentList");
			if (serviceCommentList != null && serviceCommentList.length() > 0) {
				List<PatientEvaluate> itms = new ArrayList<PatientEvaluate>();
				for (int i = 0; i < serviceCommentList.length(); i++) {
					// A non-object entry gives null from optJSONObject, and parseListItem turns it
					// into an empty evaluation. The item count therefore equals the array length.
					itms.add(EvaluateApi.parseListItem(serviceCommentList.optJSONObject(i)));
				}
				HttpUtils.sendDelayedMessage(handler, requestCode, true, itms, 0);
			} else
				HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 0);
		}
	};

	@Override
	public void onRequestFailure(HttpException err, String errMsg) {
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String err) {
		// Unlike the other callbacks, this one takes its default failure text from the
		// request_fail string resource, which is why it keeps the activity.
		HttpUtils.sendDelayedMessage(	handler,
										requestCode,
										false,
										StringUtils2.isEmpty(err)
												? activity.getResources()
														.getString(R.string.request_fail)
												: err,
										200);
	}
}
