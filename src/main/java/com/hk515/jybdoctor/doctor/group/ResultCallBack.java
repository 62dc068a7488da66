/*
 * Handles requests whose reply body is ignored. Success posts the fixed result object given at
 * construction with the success flag and a delay argument of 0. Every failure posts the failure
 * flag with null and a delay of 200 to the same handler and requestCode.
 */
package com.hk515.jybdoctor.doctor.group;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;

import org.json.JSONObject;

final class ResultCallBack implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Object result;

    ResultCallBack(Handler handler, int requestCode, Object result) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public void onSuccess(JSONObject json) {
        HttpUtils.sendDelayedMessage(handler, requestCode, true, result, 0);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        // Transport errors and their messages become the same failure message.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errorInfo) {
        HttpUtils.sendDelayedMessage(handler, requestCode, false, null, 200);
    }
}
