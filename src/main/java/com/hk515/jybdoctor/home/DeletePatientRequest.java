/*
 * Builds the delete-patient HTTP call that RequestTask runs. It is a GET to
 * doctorUser/doctorDeletePatient carrying the logged-in doctor's id and the activity's patientId.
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

class DeletePatientRequest extends RequestTask {
    final PatientDetailsActivity activity;

    /**
     * activity supplies patientId, while context is handed to RequestTask separately.
     */
    DeletePatientRequest(PatientDetailsActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        HashMap<String, Object> p = new HashMap<>();
        // Needs a logged-in session, because getUser() is dereferenced without a check.
        p.put("doctorUserId", UserSession.getInstance().getUser().hkId);
        p.put("patientId", activity.patientId);
        // IOException and JSONException propagate out of doRequest to RequestTask.
        return HttpRequests.get("doctorUser/doctorDeletePatient", p);
    }
}
