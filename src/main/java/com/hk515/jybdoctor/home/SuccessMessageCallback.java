/*
 * Posts the caller's message code with a null payload for any successful response and ignores the
 * body. Request and operation failures both post code 1002 with the server message, or with
 * request_fail when that message is empty.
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
 * Success message callback
 */
final class SuccessMessageCallback implements ResponseCallBack {
    final Handler handler;
    final int messageCode;
    final Activity activity;

    SuccessMessageCallback(Handler handler, int messageCode, Activity activity) {
        this.handler = handler;
        this.messageCode = messageCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(org.json.JSONObject response) {
        // No field of the response is checked, so any body that reaches onSuccess produces the
        // success code.
        HttpUtils.sendDelayedMessage(handler, messageCode, true, null, 0);
    }

    @Override
    public void onRequestFailure(HttpException exception, String errMsg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errMsg) {
        HttpUtils.sendDelayedMessage(handler, 1002, false,
                StringUtils2.isEmpty(errMsg) ? activity.getResources().getString(R.string.request_fail) : errMsg, 200);
    }
}
