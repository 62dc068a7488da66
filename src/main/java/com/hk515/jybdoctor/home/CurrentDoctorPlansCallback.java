/*
 * Response callback for the current doctor's follow-up plans, which turns each entry of the "data"
 * array into a VisitInfo and posts the outcome to the given Handler. A present array, even an
 * empty one, posts what 1001 with the list, and a missing array posts 1003 with null. Any failure
 * posts 1002 with an error text and a delay value of 200 instead of 0.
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

final class CurrentDoctorPlansCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    CurrentDoctorPlansCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray array = response.optJSONArray("data");
        if (array != null) {
            JSONObject jsonObject;
            List<VisitInfo> list = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                VisitInfo item = new VisitInfo();
                jsonObject = array.optJSONObject(i);
                // The plan id is stored in the template-id field, so readers of this list get
                // planId back from getFollowUpTemplateId.
                item.setFollowUpTemplateId(jsonObject.optString("planId"));
                item.setTitle(jsonObject.optString("planName"));
                item.setVisit_patientname(jsonObject.optString("patientUserName"));
                list.add(item);
            }
            HttpUtils.sendDelayedMessage(handler, 1001, false, list, 0);
        } else {
            HttpUtils.sendDelayedMessage(handler, 1003, false, null, 0);
        }
    }

    @Override
    public void onRequestFailure(HttpException exception, String errorMsg) {
        // Transport failures go through onOperationFailure with an empty message, so they end up
        // with the generic request_fail text.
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
