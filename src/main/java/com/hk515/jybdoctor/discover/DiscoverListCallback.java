/*
 * Parses a page of discover items for list screens, using the news parser for type 1 and the
 * medical-record parser for type 2. The resulting ArrayList is posted to a Handler with no delay.
 * An empty or absent "data" array posts success with a null list after 100 ms, so the receiver
 * gets null rather than an empty list.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class DiscoverListCallback implements ResponseCallBack {
	final int type;
	final Handler handler;
	final int msgWhat;
	final Activity activity;

	DiscoverListCallback(int type, Handler handler, int msgWhat, Activity activity) {
		this.type = type;
		this.handler = handler;
		this.msgWhat = msgWhat;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONArray rows = response.optJSONArray("data");
		if (rows != null && rows.length() > 0) {
			ArrayList<DiscoverInfo> discoverList = new ArrayList<DiscoverInfo>();
			// Other types skip parsing, so an empty list is still posted as a success.
			switch(type) {
				case 1:
					for (int i = 0; i < rows.length(); i++) {
						JSONObject json = rows.optJSONObject(i);
						DiscoverInfo d = DiscoverApi.parseIndustryNews(json);
						discoverList.add(d);
					}
					break;
				case 2:
					for (int i = 0; i < rows.length(); i++) {
						JSONObject json = rows.optJSONObject(i);
						DiscoverInfo d = DiscoverApi.parseMedicalRecord(json);
						discoverList.add(d);
					}
					break;
			}

			HttpUtils.sendDelayedMessage(handler, msgWhat, true, discoverList, 0);
		} else {
			HttpUtils.sendDelayedMessage(handler, msgWhat, true, null, 100);
		}
	}

	@Override
	public void onRequestFailure(HttpException e, String statusDesc) {
		// Transport failures ignore their details and post the request_fail text as failure after
		// 200 ms.
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String message) {
		HttpUtils.sendDelayedMessage(handler, msgWhat, false, StringUtils2.isEmpty(message) ? activity.getResources().getString(R.string.request_fail) : message, 200);
	}
}
