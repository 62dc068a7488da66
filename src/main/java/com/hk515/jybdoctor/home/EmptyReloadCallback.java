/*
 * Turns any successful reply into empty message 999 on the handler and ignores the response body.
 * Request and operation failures both end in code 1002 with an error text.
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

final class EmptyReloadCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    EmptyReloadCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        handler.sendEmptyMessage(999);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        // Passing "" sends transport failures to the generic request_fail text, because the empty
        // check below replaces it.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        HttpUtils.sendDelayedMessage(handler, 1002, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
    }
}
