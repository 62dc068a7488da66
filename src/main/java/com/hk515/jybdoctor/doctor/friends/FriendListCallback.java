/*
 * Turns the "data" array of a JSON response into a list of DoctorInfo objects, one per element,
 * using DoctorFriendApi.parseDoctorInfoWithRelation, and passes that list to
 * HttpUtils.sendDelayedMessage with the stored handler and request code. A response without that
 * array, or a failed request, goes to onOperationFailure, which reports failure through the same
 * call.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendListCallback implements ResponseCallBack {

	final Handler handler;
	final int requestCode;
	final Activity activity;

	FriendListCallback(Handler handler, int requestCode, Activity activity) {
		this.handler = handler;
		this.requestCode = requestCode;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject o) {
		JSONArray dataArray = o.optJSONArray("data");
		if (dataArray != null) {
			List<DoctorInfo> dataList = new ArrayList<DoctorInfo>();
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject item = dataArray.optJSONObject(i);
				DoctorInfo f = DoctorFriendApi.parseDoctorInfoWithRelation(item, true);
				dataList.add(f);
			}
			// An empty array is sent as null rather than as an empty list, with a delay argument
			// of 0.
			HttpUtils.sendDelayedMessage(handler,
					requestCode, true, dataList.size() > 0 ? dataList : null, 0);
		} else {
			// Passing an empty message makes onOperationFailure use the request_fail string.
			onOperationFailure("");
		}
	}

	@Override
	public void onRequestFailure(HttpException exception, String message) {
		// The exception and the server message are dropped, so every request failure shows the
		// generic request_fail text.
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String message) {
		// Any non-empty message is passed through unchanged, and failures use a delay argument of
		// 200 instead of 0.
		String msg = StringUtils2.isEmpty(message) ?activity.getResources().getString(R.string.request_fail):message;
		HttpUtils.sendDelayedMessage(handler, requestCode, false, msg, 200);
	}
}
