/*
 * Forwards the outcome of an HTTP request that carries no result data to a Handler, as a message
 * identified by what. A success posts with no payload. Both failure paths end in
 * onOperationFailure, which uses the activity's generic request_fail string when no message text
 * is given.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class EmptyResponseCallback implements ResponseCallBack {

    final Handler handler;

    final int what;

    final Activity activity;

    EmptyResponseCallback(Handler handler, int what, Activity activity) {
        this.handler = handler;
        this.what = what;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject bodyObject) {
        HttpUtils.sendDelayedMessage(handler, what, true, null, 0);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        // The transport error is dropped and an empty string is passed, so onOperationFailure
        // falls back to the generic request_fail text.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        HttpUtils.sendDelayedMessage(handler, what, false,
                (StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg), 200);
    }
}
