/*
 * Reports a request's success or failure to a Handler without reading the response. Success
 * carries a null payload; failure carries the server message or the activity's request_fail
 * string.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class SimpleResultCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    SimpleResultCallback(Handler handler, int requestCode, Activity activity) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Success passes 0 as the last argument, while failure passes 200.
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, true, null, 0);
        return;
    }

    @Override
    public void onRequestFailure(HttpException error, String message) {
        // The HttpException and its message are dropped, and the request_fail resource text is
        // used instead.
        onOperationFailure("");
        return;
    }

    @Override
    public void onOperationFailure(String message) {
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, false, StringUtils2.isEmpty(message) ? this.activity.getResources().getString(R.string.request_fail) : message, 200);
        return;
    }
}
