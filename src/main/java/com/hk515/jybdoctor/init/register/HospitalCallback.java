/*
 * Parses the hospital-list response into an ArrayList of Hospital objects built by
 * RegisterApi.parseHospital and posts it with no delay. Unlike the other list callbacks, a missing
 * or empty "data" array still counts as success and posts an empty list rather than null or a
 * failure. Request and business failures post an error text after 200 ms.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Hospital;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class HospitalCallback implements ResponseCallBack {
    private final Handler handler;
    private final int messageWhat;
    private final Activity activity;

    HospitalCallback(Handler handler, int messageWhat, Activity activity) {
        this.handler = handler;
        this.messageWhat = messageWhat;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray dataArray = response.optJSONArray("data");
        // The list is created before the check, so the success message carries a non-null list
        // even when no hospitals came back.
        ArrayList<Hospital> hospitals = new ArrayList<>();
        if (dataArray != null && dataArray.length() > 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                Hospital hospital = RegisterApi.parseHospital(dataArray.optJSONObject(i));
                hospital.setProvinceId(hospital.getProvinceId());
                hospital.setCityId(hospital.getCityId());
                hospital.setAreaId(hospital.getAreaId());
                hospitals.add(hospital);
            }
        }
        HttpUtils.sendDelayedMessage(handler, messageWhat, true, hospitals, 0);
    }

    @Override
    public void onRequestFailure(HttpException exception, String networkErrorName) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String businessExceptionMsg) {
        // Uses the caller's message text when it is non-empty, otherwise the request_fail string
        // from the activity's resources, and sends it 200 ms later.
        HttpUtils.sendDelayedMessage(handler, messageWhat, false,
                StringUtils2.isEmpty(businessExceptionMsg)
                        ? activity.getResources().getString(R.string.request_fail)
                        : businessExceptionMsg, 200);
    }
}
