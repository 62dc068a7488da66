/*
 * Parses the reply to the send-right check into a PatientChatInfo and posts it to the handler as a
 * success message. When data is missing or the request fails, it posts failure text instead. The
 * info combines the service state from the top level of data with the patient's profile from the
 * nested patientUserData object.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.PatientChatInfo;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class RightCheckCallback implements ResponseCallBack
{
	final Activity activity;
	final Handler handler;
	final int requestCode;

	RightCheckCallback(Handler handler, int requestCode, Activity activity)
	{
		this.handler = handler;
		this.requestCode = requestCode;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		JSONObject jsonObject = response.optJSONObject("data");
		if (jsonObject != null)
		{
			// optBoolean and optInt read missing values as false and 0, so an empty data object
			// still yields a success with those flags false and those counts 0.
			PatientChatInfo patientChatInfo = new PatientChatInfo();
			patientChatInfo.setIsHasRight(jsonObject.optBoolean("hasRight"));
			patientChatInfo.setIsBindDoctor(jsonObject.optBoolean("bindDoctor"));
			patientChatInfo.setPatientOrderServiceId(HttpUtils.optStringOrEmpty(jsonObject, "patientOrderServiceId"));
			patientChatInfo.setServiceType(jsonObject.optInt("serviceType"));
			patientChatInfo.setRemainFreeConsultTimes(jsonObject.optInt("remainFreeConsultTimes"));
			// The reply's content field is stored as the price detail.
			patientChatInfo.setPriceDetail(HttpUtils.optStringOrEmpty(jsonObject, "content"));
			patientChatInfo.setIsForeverFreeUser(jsonObject.optBoolean("foreverFreeUser"));
			JSONObject patientUserData = jsonObject.optJSONObject("patientUserData");
			// Without patientUserData, the name, age, sex, photo and chat id keep
			// PatientChatInfo's defaults, and the message is still sent as a success.
			if (patientUserData != null)
			{
				patientChatInfo.setPatientName(HttpUtils.optStringOrEmpty(patientUserData, "patientName"));
				patientChatInfo.setPatientAge(patientUserData.optInt("age"));
				patientChatInfo.setPatientSex(patientUserData.optInt("sex"));
				patientChatInfo.setPatientPhotoUrl(HttpUtils.optStringOrEmpty(patientUserData, "avatarUrl"));
				patientChatInfo.setPatientChatId(HttpUtils.optStringOrEmpty(patientUserData, "patientChatId"));
			}
			HttpUtils.sendDelayedMessage(handler, requestCode, true, patientChatInfo, 0);
		}
		else
		{
			onOperationFailure("");
		}
	}

	@Override
	public void onRequestFailure(HttpException exception, String msg)
	{
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String msg)
	{
		HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
	}
}
