/*
 * Requests one page of medical records for a patient: a GET to medicalRecord/list with the
 * logged-in doctor's hkId, the patient id, and paging parameters that HttpUtils.addPagingParams
 * adds from the constructor's index and size.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.app.Activity;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取聊天列表
 */
final class RecordListRequest extends RequestTask {
    final String patientId;
    final int pageIndex;
    final int pageSize;

    RecordListRequest(Activity activity, String patientId, int pageIndex, int pageSize) {
        super(activity);
        this.patientId = patientId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        // The doctor id is read from the session when doRequest runs, not when the task is built,
        // so a user must still be logged in at that point.
        return HttpRequests.get("medicalRecord/list", HttpUtils.addPagingParams(new ParamsBuilder()
                .put("doctorUserId", UserSession.getInstance().getUser().hkId).put("patientUserId", patientId)
                .getParams(), pageIndex, pageSize));
    }
}
