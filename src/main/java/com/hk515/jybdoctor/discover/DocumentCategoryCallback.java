/*
 * Parses document categories into DocumentCategoryModel objects appended to a list owned by the
 * caller, then posts that same list to a Handler. The message codes are fixed rather than passed
 * in: 1001 carries the list, 1003 means "data" is absent, and 1002 carries an error text on
 * failure. Every message carries a false flag.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DocumentCategoryModel;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class DocumentCategoryCallback implements ResponseCallBack {
	/**
	 * The caller shares this list, and entries are appended without clearing, so repeated calls
	 * accumulate.
	 */
	final List list;
	final Handler handler;
	final Activity activity;

	DocumentCategoryCallback(List list, Handler handler, Activity activity) {
		this.list = list;
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONArray array = response.optJSONArray("data");
		// An empty array still posts 1001, with the list unchanged.
		if (array != null) {
			for (int i=0; i<array.length(); i++) {
				JSONObject json_item = array.optJSONObject(i);
				DocumentCategoryModel category = new DocumentCategoryModel();
				category.setMedicalDocumentCategoryId(json_item.optString("medicalDocumentCategoryId"));
				category.setCategoryName(json_item.optString("categoryName"));
				list.add(category);
			}
			HttpUtils.sendDelayedMessage(handler, 1001, false, this.list, 0);
		} else {
			HttpUtils.sendDelayedMessage(handler, 1003, false, null, 0);
		}
	}

	@Override
	public void onRequestFailure(HttpException e, String statusDesc) {
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String message) {
		HttpUtils.sendDelayedMessage(handler, 1002, false,
				StringUtils2.isEmpty(message) ? activity.getResources().getString(R.string.request_fail) : message, 200);
	}
}
