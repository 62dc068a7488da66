/*
 * Static entry points for the patient chat HTTP calls. Each method builds a result callback that
 * holds the caller's handler, request code and activity. It also builds a parameter map and picks
 * a server path, then passes all of these to HttpUtils. The callback receives the reply and
 * reports it through the handler under the given request code.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.entity.ChatMessage;

import java.util.HashMap;

public class PatientChatApi
{
	public static void checkRightToSendMessage(Activity activity, Handler handler, int requestCode, String patientUserId)
	{
		RightCheckCallback callback = new RightCheckCallback(handler, requestCode, activity);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("patientUserId", patientUserId);
		HttpUtils.requestWithFragment(activity, params, "doctorUser/checkIsHasRightToSendMessageToDoctor", callback, null);
	}

	public static void stopPatientOrderService(Activity activity, Handler handler, int requestCode, String patientUserId)
	{
		StopServiceCallback callback = new StopServiceCallback(handler, requestCode, activity);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("patientUserId", patientUserId);
		HttpUtils.requestWithFragment(activity, params, "doctorUser/stopPatientOrderService", callback, null);
	}

	/**
	 * Unlike the other calls, this goes through HttpUtils.request. Its only parameters are the
	 * paging parameters built from 0 and 100.
	 */
	public static void getQuickResponseList(Activity activity, Handler handler, int requestCode)
	{
		QuickResponseListCallback callback = new QuickResponseListCallback(handler, requestCode, activity);
		HttpUtils.request(activity, HttpUtils.addPagingParams(null, 0, 100), "fastReply/list", callback);
	}

	public static void addQuickResponse(Activity activity, Handler handler, int requestCode, String title)
	{
		QuickResponseAddCallback callback = new QuickResponseAddCallback(handler, requestCode, activity);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("title", title);
		HttpUtils.requestWithFragment(activity, params, "fastReply/add", callback, null);
	}

	public static void updateQuickResponse(Activity activity, Handler handler, int requestCode, String id, String title)
	{
		QuickResponseUpdateCallback callback = new QuickResponseUpdateCallback(handler, requestCode, activity);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("fastReplyId", id);
		params.put("title", title);
		HttpUtils.requestWithFragment(activity, params, "fastReply/update", callback, null);
	}

	/**
	 * quickResponse must not be null, because its id is read for the request and the whole entity
	 * is also given to the callback.
	 */
	public static void deleteQuickResponse(Activity activity, Handler handler, int requestCode, BaseEntity quickResponse)
	{
		EntityResponseCallback callback = new EntityResponseCallback(handler, requestCode, quickResponse, activity);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("fastReplyId", quickResponse.getId());
		HttpUtils.requestWithFragment(activity, params, "fastReply/delete", callback, null);
	}

	public static void addMedicalRecord(Activity activity, Handler handler, int requestCode, ChatMessage chatMessage)
	{
		EmptyResponseCallback callback = new EmptyResponseCallback(handler, requestCode, activity);
		// The raw map accepts the mixed String and int values put into it below.
		HashMap params = new HashMap();
		// The doctor id is added only for a logged-in session; otherwise the request is sent
		// without it.
		if (UserSession.getInstance().isLogin())
		{
			params.put("dorctorUserId", UserSession.getInstance().getUser().hkId);
		}
		params.put("messageUrl", chatMessage.maxPictureUrl);
		params.put("messageContents", chatMessage.textContent);
		params.put("patientUserId", chatMessage.getOppositeVcard().hkId);
		params.put("recordType", chatMessage.messageContentType);
		// Layout type 0 is sent as 1, and any other layout type as 2.
		params.put("isleftOrRight", chatMessage.layoutType == 0 ? 1 : 2);
		params.put("chatDatetime", chatMessage.timestamp);
		// Width and height are joined with a comma, so 640 and 480 become "640,480".
		params.put("imageSize", chatMessage.pictureWidth + "," + chatMessage.pictureHeight);
		HttpUtils.requestWithFragment(activity, params, "medicalRecord/add", callback, null);
	}
}
