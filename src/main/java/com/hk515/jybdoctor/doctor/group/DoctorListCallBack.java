/*
 * Turns a doctor-list response into a handler message. On success, each element of the "data"
 * array is parsed into a DoctorInfo and the list is posted with the success flag. Both failure
 * paths post the failure flag with no payload. Every message goes to the handler and requestCode
 * given at construction, with a delay argument of 200.
 */
package com.hk515.jybdoctor.doctor.group;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class DoctorListCallBack implements ResponseCallBack {
    final Handler handler;
    final int requestCode;

    DoctorListCallBack(Handler handler, int requestCode) {
        this.handler = handler;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(JSONObject json) {
        JSONArray array = json.optJSONArray("data");
        // An absent or empty array still counts as success, but it posts null instead of an empty
        // list, so receivers must null-check the payload.
        if (array != null && array.length() > 0) {
            List<DoctorInfo> doctors = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for a non-object element, and that null is passed to
                // parseDoctorInfo unchecked.
                doctors.add(GroupApi.parseDoctorInfo(array.optJSONObject(i)));
            }
            HttpUtils.sendDelayedMessage(handler, requestCode, true, doctors, 200);
        } else {
            HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 200);
        }
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        // Transport errors become the same failure message as operation errors; the error and msg
        // are dropped.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errorInfo) {
        HttpUtils.sendDelayedMessage(handler, requestCode, false, null, 200);
    }
}
