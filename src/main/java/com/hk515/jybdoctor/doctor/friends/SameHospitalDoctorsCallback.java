/*
 * Callback for loadSameHospitalDoctors. It flattens two response arrays into one DoctorInfo list
 * for a sectioned display. Each section starts with a header entry whose only field is its name
 * label, followed by that section's doctors, whose first-letter field is set to the same label. An
 * empty result or missing data is posted as success with a null payload. Failures are posted with
 * 200 as the delay.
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

final  class SameHospitalDoctorsCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    SameHospitalDoctorsCallback(Handler handler, int requestCode, Activity activity){
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONObject jsonData = jsonObject.optJSONObject("data");
        if (jsonData != null) {
            JSONArray array = jsonData.optJSONArray("sameHospitalAndSameDeptDoctors");
            // The list is shared by both sections, so same-department doctors always come before
            // the other doctors of the hospital.
            List<DoctorInfo> doctors = new ArrayList<>();
            if (array != null && array.length() > 0) {
                // The header is a bare DoctorInfo with only its name set; receivers can tell it
                // apart because it has no hkId. For example, 2 same-department doctors and 1 other
                // give 5 entries: header, 2 doctors, header, 1 doctor.
                DoctorInfo temp = new DoctorInfo();
                temp.name = "同科医生";
                doctors.add(temp);

                for (int i = 0; i < array.length(); ++i) {
                    JSONObject doctorInfo = array.optJSONObject(i);

                    DoctorInfo doctor = DoctorFriendApi.parseDoctorInfo(doctorInfo);
                    // The section label is used as the grouping key, in place of a pinyin letter.
                    doctor.setFirstPinYin("同科医生");
                    doctors.add(doctor);
                }
            }

            JSONArray array2 = jsonData.optJSONArray("sameHospitalNotSameDeptDoctors");
            if (array2 != null && array2.length() > 0) {
                // The second section's header is added only when its array has entries, so a
                // section with no doctors shows no header.
                DoctorInfo temp = new DoctorInfo();
                temp.name = "同院医生";
                doctors.add(temp);

                for (int i = 0; i < array2.length(); ++i) {
                    JSONObject doctorInfo = array2.optJSONObject(i);

                    DoctorInfo doctor = DoctorFriendApi.parseDoctorInfo(doctorInfo);
                    doctor.setFirstPinYin("同院医生");
                    doctors.add(doctor);
                }
            }
            // An empty list is sent as null, so receivers treat "no doctors" and "no data" alike.
            if (doctors.size() > 0) {
                HttpUtils.sendDelayedMessage(handler, requestCode, true, doctors, 0);
            } else
                HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 0);
        } else
            HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 0);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
    }
}
