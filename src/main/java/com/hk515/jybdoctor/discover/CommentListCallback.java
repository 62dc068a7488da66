/*
 * Turns a comment-list response into CommentInfo objects and posts them to a Handler under the
 * caller's message code. Both parse outcomes report success. A list is posted after 1200 ms, and
 * it is empty when "data" is missing. Null is posted after 900 ms when the response itself is
 * null. Failures post the server message as an unsuccessful result after 200 ms, or the
 * request_fail string when the message is empty.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.CommentInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CommentListCallback implements ResponseCallBack {
	final Handler handler;
	final int msgWhat;
	final Activity activity;

	CommentListCallback(Handler handler, int msgWhat, Activity activity) {
		this.handler = handler;
		this.msgWhat = msgWhat;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response != null) {
			LogUtils.error(response.toString());
			List<CommentInfo> list = new ArrayList<CommentInfo>();
			JSONArray jsonArray = response.optJSONArray("data");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					CommentInfo commentInfo = new CommentInfo();
					JSONObject json = jsonArray.optJSONObject(i);

					// Missing keys become empty strings through optString, and a missing
					// checkStatus becomes 0. Name and job title go through
					// HttpUtils.optStringOrEmpty instead.
					commentInfo.setCommentId(json.optString("uuid"));
					commentInfo.setTopicId(json.optString("articleId"));
					commentInfo.setContent(json.optString("commentContent"));
					commentInfo.setUserId(json.optString("doctorId"));
					commentInfo.setUserName(HttpUtils.optStringOrEmpty(json, "doctorName"));
					commentInfo.setUserIcon(json.optString("doctorIcon"));
					commentInfo.setUserTitle(HttpUtils.optStringOrEmpty(json, "jobTitle"));
					commentInfo.setStatus(json.optInt("checkStatus"));

					commentInfo.setCommentDateTime(json.optString("commentTime"));
					list.add(commentInfo);
				}
			}

			HttpUtils.sendDelayedMessage(handler, msgWhat, true, list, 1200);
		} else {
			HttpUtils.sendDelayedMessage(handler, msgWhat, true, null, 900);
		}
	}

	@Override
	public void onRequestFailure(HttpException e, String statusDesc) {
		// Transport failures drop the exception and status text and fall back to the generic
		// request_fail message through onOperationFailure("").
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String message) {
		HttpUtils.sendDelayedMessage(handler, msgWhat, false, StringUtils2.isEmpty(message) ? activity.getResources().getString(R.string.request_fail) : message, 200);
	}
}
