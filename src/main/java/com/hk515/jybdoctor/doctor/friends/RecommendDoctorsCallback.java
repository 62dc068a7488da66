/*
 * Callback for loadRecommendDoctors that reads data.recommendDoctors into a DoctorInfo list for
 * the Handler. A missing data object is reported as a failure. A present but empty array is
 * reported as success with a null payload. Both success cases use 50 as the delay, and failures
 * use 200.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final  class RecommendDoctorsCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    RecommendDoctorsCallback(Handler handler, int requestCode, Activity activity){
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONObject jsonData = jsonObject.optJSONObject("data");
        // The missing-data case goes to onOperationFailure with an empty string, so the receiver
        // gets the request_fail text instead of a null payload.
        if (jsonData != null) {
            JSONArray array = jsonData.optJSONArray("recommendDoctors");
            if (array != null && array.length() > 0) {
                List<DoctorInfo> doctors = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject doctorInfo = array.optJSONObject(i);
                    // Parsing with false leaves the first letter uncomputed, and the next line
                    // sets it to an empty string. Each parse also saves a Vcard when logged in.
                    DoctorInfo doctor = DoctorFriendApi.parseDoctorInfoWithRelation(doctorInfo, false);
                    doctor.setFirstPinYin("");
                    doctors.add(doctor);
                }
                HttpUtils.sendDelayedMessage(handler, requestCode, true, doctors, 50);
            } else
                HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 50);
        } else
            onOperationFailure("");
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        // The HttpException and server message are ignored; only the generic request_fail text
        // reaches the Handler.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
    }
}
