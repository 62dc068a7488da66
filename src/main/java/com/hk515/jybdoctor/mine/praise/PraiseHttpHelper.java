/*
 * Network helpers for the liked-by-patients list. queryLikedPatients sends a paged request for the
 * logged-in doctor and hands the response to a PraiseListCallback. That callback uses parsePatient
 * to turn each JSON entry into a PatientInfo.
 */
package com.hk515.jybdoctor.mine.praise;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.entity.ResponseCallBack;

import java.util.HashMap;

import org.json.JSONObject;

public class PraiseHttpHelper
{
    /**
     * 查询赞过我的患者列表
     */
    public static void queryLikedPatients(Activity activity, Handler handler, int requestCode, int pageIndex, int direction)
    {
        // The callback carries the handler and request code, so the result message can be matched
        // to this request.
        final ResponseCallBack callback = new PraiseListCallback(handler, requestCode, activity);

        HashMap<String, Object> params = new HashMap<>();
        // The doctor id is read from the current UserSession user, so a user must be present in
        // the session.
        params.put("doctorId", UserSession.getInstance().getUser().hkId);

        // pageIndex and a fixed page size of 20 are added to params before the request goes to the
        // liked-patients endpoint.
        HttpUtils.request(activity, HttpUtils.addPagingParams(params, pageIndex, 20), "comment/queryLikesPatientListByDoctorId", callback);
    }

    /**
     * 解析患者
     */
    public static PatientInfo parsePatient(JSONObject jObject)
    {
        // optString and optInt never throw on missing keys: absent text fields become empty
        // strings, and a missing patientSex becomes 0.
        PatientInfo patient = new PatientInfo();
        patient.name = jObject.optString("patientName");
        patient.setPhotoUrl(jObject.optString("patientAvatarUrl"));
        patient.hkId = jObject.optString("patientId");
        patient.setSex(jObject.optInt("patientSex"));
        return patient;
    }
}
