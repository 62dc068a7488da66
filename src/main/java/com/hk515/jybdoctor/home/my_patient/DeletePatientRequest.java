/*
 * Builds the delete-patient call, a GET to doctorUser/doctorDeletePatient with the logged-in
 * doctor's hkId and the detail screen's patientId. The first constructor argument supplies the
 * patient id; the second is handed to RequestTask.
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
 * 删除患者
 */
class DeletePatientRequest extends RequestTask {
    final PatientDetailsActivity activity;

    DeletePatientRequest(PatientDetailsActivity detailsActivity, Activity activity) {
        super(activity);
        this.activity = detailsActivity;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        HashMap<String, Object> params = new HashMap<>();
        // Needs a logged-in session, because getUser() is dereferenced here without a check.
        params.put("doctorUserId", UserSession.getInstance().getUser().hkId);
        params.put("patientId", activity.patientId);
        return HttpRequests.get("doctorUser/doctorDeletePatient", params);
    }
}
