/*
 * Reports the outcome of a plus-mark delete request to a Handler. Success posts code 1001 with no
 * payload; every failure posts code 1002 with an error text.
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
 * Callback for deleting plus mark
 */
final class DeletePlusMarkCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    DeletePlusMarkCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(org.json.JSONObject response) {
        // The server signals success in a boolean "data" field. A missing or non-boolean field
        // reads as false and is treated as a failed delete with a fixed message.
        boolean b = response.optBoolean("data");
        if (b) {
            HttpUtils.sendDelayedMessage(handler, 1001, true, null, 0);
        } else {
            onOperationFailure("删除加号失败");
        }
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
