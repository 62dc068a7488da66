/*
 * Maps the doctor's service-config response into a PatientServiceInfo and sends it to the Handler
 * with the request code after a delay of 100. A missing data object is treated as a failure.
 * Failures are sent after a delay of 200 with the error text or the request_fail string. Unlike
 * the other config callbacks, it dismisses no loading dialog.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.PatientServiceInfo;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class ServiceInfoCallback implements ResponseCallBack {
	final Handler handler;
	final int requestCode;
	final Activity activity;

	ServiceInfoCallback(Handler handler, int requestCode, Activity activity) {
		this.handler = handler;
		this.requestCode = requestCode;
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		JSONObject data = jsonObject.optJSONObject("data");
		if (data != null) {
			PatientServiceInfo info = new PatientServiceInfo();
			info.setOpenService(data.optBoolean("openService"));
			info.setFreeConsultationsLimited(data
					.optInt("freeConsultationsLimited"));
			info.setOpenConsultationPerService(data
					.optBoolean("openConsultationPerService"));
			// Prices are read as integers and then turned into strings, so a price of 30 becomes
			// "30" and a missing price becomes "0".
			info.setPriceForOneTimeService(data
					.optInt("priceForOneTimeService") + "");
			info.setOpenMonthlyService(data.optBoolean("openMonthlyService"));
			info.setPriceForMonthlyService(data
					.optInt("priceForMonthlyService") + "");
			HttpUtils.sendDelayedMessage(handler, requestCode, true, info,
					100);
		} else {
			// Routing through onOperationFailure gives a missing data object the same text and
			// delay as a server-reported failure.
			onOperationFailure("");
		}
	}

	@Override
	public void onRequestFailure(HttpException e, String message) {
		onOperationFailure("");
	}

	@Override
	public void onOperationFailure(String error) {
		HttpUtils.sendDelayedMessage(
				handler,
				requestCode,
				false,
				StringUtils2.isEmpty(error) ? activity.getResources()
						.getString(R.string.request_fail) : error, 200);
	}
}
