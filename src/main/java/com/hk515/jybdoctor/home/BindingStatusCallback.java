/*
 * Receives the binding-status response for HomeRequests.queryBindingStatus and reports it to a
 * Handler: the response's "data" object on success, or an error text on either failure path.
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

final class BindingStatusCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    BindingStatusCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        if (object != null) {
            JSONObject obj = object.optJSONObject("data");
            // This is posted as what 1314 even when "data" is absent and obj is null. A null
            // response posts nothing at all.
            HttpUtils.sendDelayedMessage(handler, 1314, true, obj, 0);
        }
    }

    @Override
    public void onRequestFailure(HttpException e, String s) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String s) {
        // onRequestFailure passes "", so its path always falls back to the request_fail string
        // resource.
        HttpUtils.sendDelayedMessage(handler, 1002, false, StringUtils2.isEmpty(s) ? activity.getResources().getString(R.string.request_fail) : s, 200);
    }
}
