/*
 * Parses doctor search results found under data.doctorUserEs into DoctorInfo objects and posts
 * them to the given Handler under requestWhat. Unlike DoctorListCallback, it sets no first-pinyin
 * marker or state, so each DoctorInfo carries only what parseDoctorInfoWithRelation fills in.
 * Failures post flag false with a hint text, falling back to request_fail, and delay argument 200.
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

final class DoctorSearchCallback implements ResponseCallBack {
    final Handler handler;
    final int requestWhat;
    final Activity activity;

    DoctorSearchCallback(Handler handler, int requestWhat, Activity activity) {
        this.handler = handler;
        this.requestWhat = requestWhat;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject dataObject = response.optJSONObject("data");
        // A missing data object short-circuits to a null array, so the no-results branch below
        // handles it instead of a NullPointerException.
        JSONArray doctorArray = dataObject == null ? null : dataObject.optJSONArray("doctorUserEs");
        if (doctorArray != null && doctorArray.length() > 0) {
            List<DoctorInfo> doctors = new ArrayList<>();
            for (int i = 0; i < doctorArray.length(); i++) {
                JSONObject doctorObject = doctorArray.optJSONObject(i);
                DoctorInfo doctor = DoctorFriendApi.parseDoctorInfoWithRelation(doctorObject, false);
                doctors.add(doctor);
            }
            HttpUtils.sendDelayedMessage(handler, requestWhat, true, doctors, 0);
        } else {
            // No results post success with a null payload rather than an empty list, with delay
            // argument 200, so receivers must check the payload for null.
            HttpUtils.sendDelayedMessage(handler, requestWhat, true, null, 200);
        }
    }

    @Override
    public void onRequestFailure(HttpException e, String resultHintMsg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String resultHintMsg) {
        HttpUtils.sendDelayedMessage(
                handler,
                requestWhat,
                false,
                StringUtils2.isEmpty(resultHintMsg)
                        ? activity.getResources().getString(R.string.request_fail)
                        : resultHintMsg,
                200);
    }
}
