/*
 * Turns the response of HomeRequests.queryPatientsByGroup into a PatientInfo list through
 * HomeRequests.parsePatients and posts it to the Handler as what 1001. A missing "data" object, or
 * a request failure, posts an error text as what 1002 instead.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class DoctorPatientsByGroupCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    DoctorPatientsByGroupCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        if (object != null) {
            JSONObject data = object.optJSONObject("data");
            // A missing "data" object is treated as an operation failure, so the caller gets what
            // 1002 with the request_fail text rather than an empty list.
            if (data == null) {
                onOperationFailure("");
                return;
            }
            JSONArray array = data.optJSONArray("doctorPatientUserDtoList");
            // parsePatients returns an empty list when the array key is absent. It also saves a
            // Vcard for each patient while a user is in session.
            List<PatientInfo> list = HomeRequests.parsePatients(array);
            HttpUtils.sendDelayedMessage(handler, 1001, true, list, 0);
        }
    }

    @Override
    public void onRequestFailure(HttpException e, String s) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String s) {
        HttpUtils.sendDelayedMessage(handler, 1002, false, StringUtils2.isEmpty(s) ? activity.getResources().getString(R.string.request_fail) : s, 200);
    }
}
