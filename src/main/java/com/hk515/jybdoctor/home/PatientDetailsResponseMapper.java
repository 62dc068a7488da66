/*
 * Rx mapping step that unpacks the patient-details JSON. The patient object goes straight into
 * activity.patientInfo. The binding object and a follow-up record are parked in response.obj1 and
 * obj2 for PatientDetailsCallback to draw. Nothing changes unless the reply succeeded and carries
 * a data object.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

import rx.functions.Func1;

class PatientDetailsResponseMapper implements Func1<Response, Response> {

	final PatientDetailsActivity activity;

	PatientDetailsResponseMapper(PatientDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Response call(Response response) {
		// optJSONObject yields null when data is missing or is not an object; response.jsonObject
		// itself must be non-null.
		JSONObject jObj = response.jsonObject.optJSONObject("data");

		if (response.isSuccess && jObj != null) {
			JSONObject patientObj = jObj.optJSONObject("patient");
			JSONObject bindObj = jObj.optJSONObject("bindStatus");
			JSONObject followUpObj = jObj.optJSONObject("followUp");

			//保存患者信息
			if (patientObj != null) {
				// A fresh PatientInfo replaces any earlier one on every successful reply that
				// carries a patient.
				activity.patientInfo = new PatientInfo();
				activity.patientInfo.hkId = patientObj.optString("userId");
				activity.patientInfo.name = patientObj.optString("realName");
				activity.patientInfo.setPhotoUrl(patientObj.optString("avatarUrl"));
				activity.patientInfo.setSex(patientObj.optInt("sex", 0));
				activity.patientInfo.setAge(patientObj.optInt("age"));
				activity.patientInfo.setState(patientObj.optInt("patientStatus"));
				// Missing string fields become "" through optString, and missing int fields become
				// 0.
				activity.patientInfo.chatId = patientObj.optString("accid");
				activity.patientInfo.setCity(HttpUtils.optStringOrEmpty(
						patientObj, "cityName"));
			}

			//保存绑定信息
			if (bindObj != null) {
				response.obj1 = bindObj;
			}

			//保存患者随访信息
			if (followUpObj != null) {
				// The follow-up record reuses PatientInfo as a holder: queryId becomes hkId,
				// typeName becomes name, returnDate becomes the plus-sign field and linkTag the
				// spell name.
				PatientInfo info = new PatientInfo();
				info.hkId = followUpObj.optString("queryId");
				info.name = followUpObj.optString("typeName");
				info.setPlusSign(followUpObj.optString("returnDate"));
				info.setState(followUpObj.optInt("type")); // 随访常量值
				info.setSpellName(followUpObj.optString("linkTag"));
				info.setHourPeriods(followUpObj.optString("hourPeriods"));
				info.setNotes(followUpObj.optString("notes"));
				response.obj2 = info;
				// A follow-up without a queryId counts as absent; e.g. {"queryId":""} leaves obj2
				// null, so the reminder is hidden.
				if (StringUtils2.isEmpty(info.hkId))
					response.obj2 = null;
			}
		}
		return response;
	}
}
