/*
 * Posts the fixed result object on success and a failure flag with null otherwise, clearing
 * NimManager's current account first on both paths. Success uses a delay argument of 0, failure
 * uses 200.
 */
package com.hk515.jybdoctor.doctor.group;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;

import org.json.JSONObject;

final class NimResultCallBack implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    /**
     * result is not read from the response; it is the caller's own object, echoed back on success.
     */
    final Object result;

    NimResultCallBack(Handler handler, int requestCode, Object result) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The account is cleared before the message is sent, so the handler runs after the clear.
        NimManager.clearCurrentAccount();
        HttpUtils.sendDelayedMessage(handler, requestCode, true, result, 0);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errorInfo) {
        NimManager.clearCurrentAccount();
        HttpUtils.sendDelayedMessage(handler, requestCode, false, null, 200);
    }
}
