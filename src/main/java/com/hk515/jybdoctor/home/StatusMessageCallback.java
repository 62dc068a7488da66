/*
 * Reports only whether a request succeeded. Success posts the caller's message code with no
 * payload and does not read the response. Any failure posts code 1002 with the server text, or
 * with the request_fail string when that text is empty.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

/**
 * Success message callback with custom message code
 */
final class StatusMessageCallback implements ResponseCallBack {
    final Handler handler;
    final int messageCode;
    final Activity activity;

    StatusMessageCallback(Handler handler, int messageCode, Activity activity) {
        this.handler = handler;
        this.messageCode = messageCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(org.json.JSONObject response) {
        HttpUtils.sendDelayedMessage(handler, messageCode, true, null, 0);
    }

    @Override
    public void onRequestFailure(HttpException exception, String errMsg) {
        // The transport's error text is discarded in favour of the default message.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errMsg) {
        HttpUtils.sendDelayedMessage(handler, 1002, false,
                StringUtils2.isEmpty(errMsg) ? activity.getResources().getString(R.string.request_fail) : errMsg, 200);
    }
}
