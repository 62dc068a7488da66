/*
 * Builds a list of DoctorInfo from the response's data array and posts it to the given Handler
 * under requestWhat. Each element goes through DoctorFriendApi.parseDoctorInfoWithRelation and
 * then gets a fixed first-pinyin marker and a state taken from its added flag. An absent or empty
 * array still posts success, with an empty list and delay argument 100. A filled list uses delay
 * 0. Failures post flag false with a hint text and delay argument 200.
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

final class DoctorListCallback implements ResponseCallBack {
    final Handler handler;
    final int requestWhat;
    final Activity activity;

    DoctorListCallback(Handler handler, int requestWhat, Activity activity) {
        this.handler = handler;
        this.requestWhat = requestWhat;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray doctorArray = response.optJSONArray("data");
        List<DoctorInfo> doctors = new ArrayList<>();
        if (doctorArray != null && doctorArray.length() > 0) {
            for (int i = 0; i < doctorArray.length(); i++) {
                JSONObject doctorObject = doctorArray.optJSONObject(i);
                // The marker set below matters only because it is non-empty, which
                // DoctorListAdapter in TheSameHospitalDepartmentActivity reads as a doctor row.
                // The added flag maps to state 1, shown there as 已添加, or to state 4, shown as 添加.
                DoctorInfo doctor = DoctorFriendApi.parseDoctorInfoWithRelation(doctorObject, false);
                //添加标记，主要还是区分时间标签和医生
                doctor.setFirstPinYin("医生医生");
                //设置具体的状态
                doctor.setState(doctorObject.optBoolean("added") ? 1 : 4);
                doctors.add(doctor);
            }
            HttpUtils.sendDelayedMessage(handler, requestWhat, true, doctors, 0);
        } else {
            HttpUtils.sendDelayedMessage(handler, requestWhat, true, doctors, 100);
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
