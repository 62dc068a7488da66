/*
 * Starts IM server calls through HttpUtils.request. uploadMultimedia posts file data and
 * addFeedback posts a chat message as feedback. The results go to UploadCallback or
 * FeedbackCallback, which report back to the given Handler with requestType.
 */
package com.hk515.jybdoctor.common.im;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatMessage;

import java.util.HashMap;

public class ImUploader {

	public static void uploadMultimedia(Activity activity, Handler handler, int requestType, int fileType, String fileData, ChatMessage message){
		UploadCallback callback = new UploadCallback(message, handler, requestType);
		HashMap<String, Object> jsonObj = new HashMap<String, Object>();
		jsonObj.put("fileType", fileType);
		jsonObj.put("fileData", fileData);
		HttpUtils.request(activity, jsonObj, "common/singleUploadMultimedia", callback);
	}

	public static void addFeedback(Activity activity, Handler handler, int requestType, ChatMessage message){
		FeedbackCallback callback = new FeedbackCallback(handler, requestType, message);
		HashMap<String, Object> jsonObject = new HashMap<String, Object>();
		jsonObject.put("sourceType", 1);
		// Maps the message content type to the server's contentType: 1 (textContent) becomes 0, 2
		// (voiceDataUrl) becomes 2 and 3 (maxPictureUrl) becomes 1. Any other type sends only
		// sourceType, with no content fields.
		switch (message.messageContentType) {
		case 1:
			jsonObject.put("contentType", 0);
			jsonObject.put("content", message.textContent);
			break;

		case 2:
			jsonObject.put("contentType", 2);
			jsonObject.put("content", message.voiceDataUrl);
			break;

		case 3:
			jsonObject.put("contentType", 1);
			// Sends the large picture URL, so it holds whatever an earlier upload stored in
			// maxPictureUrl.
			jsonObject.put("content", message.maxPictureUrl);
			break;
		}
		HttpUtils.request(activity, jsonObject, "common/addFeedback", callback);
	}
}
