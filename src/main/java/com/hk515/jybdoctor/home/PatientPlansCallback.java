/*
 * Response callback for one patient's follow-up plans, with the same output shape as
 * CurrentDoctorPlansCallback. Each "data" entry becomes a VisitInfo holding planId in the
 * template-id field, planName as the title, and patientUserName. The list is posted as what 1001,
 * and a missing array posts 1003 with null. Failures post 1002 with the message, or request_fail
 * when it is empty, using a delay value of 200.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.VisitInfo;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class PatientPlansCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    PatientPlansCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray array = response.optJSONArray("data");
        if (array != null) {
            JSONObject jsonObject;
            // An empty array still reaches what 1001 with an empty list; only a missing array
            // gives 1003.
            List<VisitInfo> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    VisitInfo item = new VisitInfo();
                    // Entries are expected to be JSON objects, because the result is used below
                    // without a null check.
                    jsonObject = array.optJSONObject(i);
                    item.setFollowUpTemplateId(jsonObject.optString("planId"));
                    item.setTitle(jsonObject.optString("planName"));
                    item.setVisit_patientname(jsonObject.optString("patientUserName"));
                    list.add(item);
                }
                HttpUtils.sendDelayedMessage(handler, 1001, false, list, 0);
            } else {
                HttpUtils.sendDelayedMessage(handler, 1003, false, null, 0);

            }
        } else {
            HttpUtils.sendDelayedMessage(handler, 1003, false, null, 0);
        }
    }

    @Override
    public void onRequestFailure(HttpException exception, String errorMsg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String response) {
        int delay = 200;

        if (StringUtils2.isEmpty(response)) {
            response = activity.getResources().getString(R.string.request_fail);
        }
        HttpUtils.sendDelayedMessage(handler, 1002, false, response, delay);
    }
}
