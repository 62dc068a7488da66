/*
 * Reports a request's outcome to a Handler without reading the response body. Success posts a null
 * payload, and any failure posts an error text under the same request code.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class EmptyResultCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;

    EmptyResultCallback(Handler handler, int requestCode) {
        this.handler = handler;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(JSONObject response) {
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, true, null, 200);
        return;
    }

    @Override
    public void onRequestFailure(HttpException error, String message) {
        // Delegates with an empty message, so the fixed fallback text below is used; neither the
        // HttpException nor its message is passed on.
        onOperationFailure("");
        return;
    }

    @Override
    public void onOperationFailure(String message) {
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, false, StringUtils2.isEmpty(message) ? "您的操作失败了！" : message, 200);
        return;
    }
}
