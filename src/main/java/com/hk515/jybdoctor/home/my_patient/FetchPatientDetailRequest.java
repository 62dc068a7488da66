/*
 * Builds the patient-detail fetch, a GET to doctorUser/getPatientUserDetailExt carrying the
 * logged-in doctor's hkId and the detail screen's patientId. The first constructor argument
 * supplies the id; the second is handed to RequestTask.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.app.Activity;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 获取患者信息请求
 */
class FetchPatientDetailRequest extends RequestTask {
    final PatientDetailsActivity activity;

    FetchPatientDetailRequest(PatientDetailsActivity detailsActivity, Activity activity) {
        super(activity);
        this.activity = detailsActivity;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("doctorUserId", UserSession.getInstance().getUser().hkId);
        // The same patientId that the delete request sends, here under the key patientUserId.
        params.put("patientUserId", activity.patientId);
        return HttpRequests.get("doctorUser/getPatientUserDetailExt", params);
    }
}
