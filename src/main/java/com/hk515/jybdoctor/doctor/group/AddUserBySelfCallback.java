/*
 * Turns the server's answer to a self-join request into a Handler message tagged with requestId.
 * Success posts true with no payload and no delay. Failures post false with an error text after
 * 200 ms. A transport failure goes through the operation-failure path with an empty message, so it
 * is reported with the generic request_fail string.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class AddUserBySelfCallback implements ResponseCallBack {
    final Handler handler;
    final int requestId;
    final Activity activity;

    AddUserBySelfCallback(Handler handler, int requestId, Activity activity) {
        this.handler = handler;
        this.requestId = requestId;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        HttpUtils.sendDelayedMessage(handler, requestId, true, null, 0);
    }

    @Override
    public void onRequestFailure(HttpException e, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        // An empty msg is swapped for the localized request_fail text, so the receiver gets
        // readable error text on failure.
        String message = StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg;
        HttpUtils.sendDelayedMessage(handler, requestId, false, message, 200);
    }
}
