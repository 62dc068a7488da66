/*
 * Upload callback that copies the returned small image, large image and audio paths onto the
 * ChatMessage and reports success to the Handler. A missing data object or a failed request
 * reports failure after a delay of 200.
 */
package com.hk515.jybdoctor.common.im;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;

import org.json.JSONObject;

final class UploadCallback implements ResponseCallBack{
	final ChatMessage message;
	final Handler handler;
	final int requestType;

	UploadCallback(ChatMessage msg, Handler h, int type) {
		this.message = msg;
		this.handler = h;
		this.requestType = type;
	}

	@Override
	public void onSuccess(JSONObject object) {
		boolean isSuccess = true;

		// Paths missing from data become empty strings through optString, so an image reply clears
		// voiceDataUrl.
		JSONObject dataObject = object.optJSONObject("data");
		if(dataObject != null){
			message.minPictureUrl = dataObject.optString("smallImagePath");
			message.maxPictureUrl = dataObject.optString("largeImagePath");
			message.voiceDataUrl = dataObject.optString("audioPath");
			HttpUtils.sendDelayedMessage(handler, requestType, isSuccess, message, 0);
		} else {
			isSuccess = false;
		}

		// Without a data object the reply counts as failed, even though the server call itself
		// succeeded.
		if(!isSuccess)
			onOperationFailure("");
	}

	@Override
	public void onRequestFailure(HttpException exception, String reason) {
		onOperationFailure("");
	} 

	@Override
	public void onOperationFailure(String reason) {
		HttpUtils.sendDelayedMessage(handler, requestType, false, message, 200);
	}
}
