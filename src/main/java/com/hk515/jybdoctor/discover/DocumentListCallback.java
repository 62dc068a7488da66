/*
 * Parses medical document rows into DocumentModel objects appended to the caller's list, then
 * posts that list to a Handler as message 1001. Unlike DocumentCategoryCallback, an empty array
 * counts as no data and posts 1003 after 200 ms. Failures post 1002 with the server message, or
 * the request_fail text when it is empty.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DocumentModel;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class DocumentListCallback implements ResponseCallBack {
	final Handler handler;
	/**
	 * The caller owns this list and rows are only appended, so successive pages accumulate unless
	 * the caller clears it.
	 */
	final List list;
	final Activity activity;

	DocumentListCallback(Handler handler, List list, Activity activity) {
		this.handler = handler;
		this.list = list;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONArray array = response.optJSONArray("data");
		// At least one row is required; a zero-length array takes the 1003 branch.
		if (array != null && array.length() >= 1) {
			for (int i=0; i<array.length(); i++) {
				JSONObject json_item = array.optJSONObject(i);
				DocumentModel document = new DocumentModel();
				document.setId(json_item.optString("medicalDocumentId"));
				document.setTitle(json_item.optString("title"));
				document.setCategoryName(json_item.optString("categoryName"));
				document.setAuthor(json_item.optString("author"));
				document.setPublishDate(json_item.optString("publishDateTime"));
				// "departmentNames" fills the department name and "fileUrl" fills the preview URL;
				// absent keys become empty strings.
				document.setDepartmentName(json_item.optString("departmentNames"));
				document.setPreviewUrl(json_item.optString("fileUrl"));
				this.list.add(document);
			}
			HttpUtils.sendDelayedMessage(handler, 1001, false, this.list, 0);
		} else {
			HttpUtils.sendDelayedMessage(handler, 1003, false, null, 200);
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
