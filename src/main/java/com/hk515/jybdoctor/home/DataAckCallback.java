/*
 * Acknowledges a reply by posting code 777 with no payload to the handler. Failures of either kind
 * reach the handler as code 1002, carrying the server message or the request_fail string.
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

final class DataAckCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    DataAckCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A null response posts nothing, so the handler gets neither 777 nor 1002.
        if (response != null) {
            response.optJSONObject("data");

            HttpUtils.sendDelayedMessage(handler, 777, false, null, 0);
        }

    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        HttpUtils.sendDelayedMessage(handler, 1002, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
    }
}
