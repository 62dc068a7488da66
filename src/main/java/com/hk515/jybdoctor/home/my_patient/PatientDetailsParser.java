/*
 * Rx map step that unpacks the patient-detail JSON under data. It builds a new PatientInfo on the
 * activity from patient, puts the bindStatus object in obj1, and puts a follow-up entry, also a
 * PatientInfo, in obj2. The response is always returned, including unsuccessful ones.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

import rx.functions.Func1;

/**
 *
 * 处理患者信息
 */
class PatientDetailsParser implements Func1<Response, Response> {
    final PatientDetailsActivity activity;

    PatientDetailsParser(PatientDetailsActivity detailsActivity) {
        activity = detailsActivity;
    }

    @Override
    public Response call(Response response) {

        // Read before the success check, so jsonObject must be non-null even for failed responses.
        JSONObject object = response.jsonObject.optJSONObject("data");

        if (response.isSuccess && object != null) {
            JSONObject patient = object.optJSONObject("patient");
            JSONObject bindStatus = object.optJSONObject("bindStatus");
            JSONObject followUp = object.optJSONObject("followUp");
            if (patient != null) {
                // Replaced only when patient is present; otherwise any earlier patientInfo stays.
                activity.patientInfo = new PatientInfo();
                activity.patientInfo.hkId = patient.optString("userId");
                activity.patientInfo.name = patient.optString("realName");
                activity.patientInfo.setPhotoUrl(patient.optString("avatarUrl"));
                activity.patientInfo.setSex(patient.optInt("sex", 0));
                activity.patientInfo.setAge(patient.optInt("age"));
                activity.patientInfo.setState(patient.optInt("patientStatus"));
                activity.patientInfo.chatId = patient.optString("accid");
                activity.patientInfo.setCity(HttpUtils.optStringOrEmpty(patient, "cityName"));
            }
            if (bindStatus != null) {
                response.obj1 = bindStatus;
            }
            // The follow-up entry reuses PatientInfo fields: queryId goes to hkId, typeName to
            // name, returnDate to plusSign, type to state and linkTag to spellName.
            if (followUp != null) {
                PatientInfo info = new PatientInfo();
                info.hkId = followUp.optString("queryId");
                info.name = followUp.optString("typeName");
                info.setPlusSign(followUp.optString("returnDate"));
                info.setState(followUp.optInt("type"));
                info.setSpellName(followUp.optString("linkTag"));
                info.setHourPeriods(followUp.optString("hourPeriods"));
                info.setNotes(followUp.optString("notes"));
                response.obj2 = info;
                // A follow-up without a queryId is discarded, and the load callback then hides the
                // reminder because obj2 is null.
                if (StringUtils2.isBlank(info.hkId))
                    response.obj2 = null;
            }
        }
        return response;
    }
}
