/*
 * Parses the patients of several groups, fetched by HomeRequests.queryPatientsByGroups, and posts
 * the list to the Handler under what 1451. Failures post what 1002 with an error text.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class PatientsByGroupsCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    PatientsByGroupsCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        if (object != null) {
            // parsePatientList reads the top-level "data" array and yields an empty list if it is
            // absent. It also saves a Vcard per patient while a user is in session.
            HttpUtils.sendDelayedMessage(handler, 1451, true, HomeRequests.parsePatientList(object), 0);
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
