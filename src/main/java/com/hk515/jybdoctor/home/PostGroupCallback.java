/*
 * Answers HomeRequests.postPatientGroup. Any success response, even a null one, posts what 999
 * with no payload, and failures post what 1002 with an error text.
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

final class PostGroupCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    PostGroupCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // There is no null check and no field is read, so reaching onSuccess alone counts as done.
        HttpUtils.sendDelayedMessage(handler, 999, true, null, 0);
    }

    @Override
    public void onRequestFailure(HttpException e, String s) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String s) {
        // An empty s, as sent by onRequestFailure, falls back to the request_fail string.
        HttpUtils.sendDelayedMessage(handler, 1002, false, StringUtils2.isEmpty(s) ? activity.getResources().getString(R.string.request_fail) : s, 200);
    }
}
