/*
 * Builds the patient-details HTTP call that RequestTask runs. It is a GET to
 * doctorUser/getPatientUserDetailExt with the logged-in doctor's id, and with the activity's
 * patientId sent as patientUserId.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

class PatientDetailsRequest extends RequestTask {
    final PatientDetailsActivity activity;

    /**
     * activity supplies patientId, while context is passed on to RequestTask.
     */
    PatientDetailsRequest(PatientDetailsActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        HashMap<String, Object> parameters = new HashMap<>();
        // Needs a logged-in session, since getUser() is used without a check.
        parameters.put("doctorUserId", UserSession.getInstance().getUser().hkId);
        parameters.put("patientUserId", activity.patientId);
        // IOException and JSONException propagate out of doRequest to RequestTask.
        return HttpRequests.get("doctorUser/getPatientUserDetailExt", parameters);
    }
}
