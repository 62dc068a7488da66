/*
 * Converts the response's "data" array into PlusMarkInfo entries and posts the list to the Handler
 * under code 1001. Each entry holds the date, hour periods, patient name, sex, age, notes and
 * registration id. Failures post an error text under code 1002.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.PlusMarkInfo;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

/**
 * Plus mark list callback
 */
final class PlusMarkListCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    PlusMarkListCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(org.json.JSONObject response) {
        org.json.JSONArray jsonArray = response.optJSONArray("data");
        // The list is created before the null check. A missing "data" array therefore still posts
        // an empty list, whereas the grouping callbacks post nothing in that case.
        java.util.List<PlusMarkInfo> plusMarkInfos = new java.util.ArrayList<PlusMarkInfo>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                PlusMarkInfo plusMarkInfo = new PlusMarkInfo();
                org.json.JSONObject json = jsonArray.optJSONObject(i);
                plusMarkInfo.setAdditionDateTime(json.optString("additionDateTime"));
                plusMarkInfo.setHourPeriods(json.optString("hourPeriods"));
                // optInt returns 0 for a missing or non-numeric sex or age, so a real 0 cannot be
                // told apart from an absent value.
                plusMarkInfo.setSex(json.optInt("sex"));
                plusMarkInfo.setPatientName(json.optString("patientName"));
                plusMarkInfo.setAge(json.optInt("age"));
                plusMarkInfo.setNotes(json.optString("notes"));
                plusMarkInfo.setApplyRegistrationNumberId(json.optString("applyRegistrationNumberId"));
                plusMarkInfos.add(plusMarkInfo);
            }
        }
        HttpUtils.sendDelayedMessage(handler, 1001, true, plusMarkInfos, 0);
    }

    @Override
    public void onRequestFailure(HttpException exception, String errMsg) {
        // The transport's error text is dropped in favour of the request_fail resource.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errMsg) {
        HttpUtils.sendDelayedMessage(handler, 1002, false,
                StringUtils2.isEmpty(errMsg) ? activity.getResources().getString(R.string.request_fail) : errMsg, 200);
    }
}
