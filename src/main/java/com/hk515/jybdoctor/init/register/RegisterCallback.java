/*
 * Reports the registration result to a Handler under the fixed code 103. A reply with a "data"
 * object posts that object after 100 ms; a missing object or any failure posts an error text after
 * 200 ms.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class RegisterCallback implements ResponseCallBack {
    private final Handler handler;
    private final Activity activity;

    RegisterCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject dataObj = response.optJSONObject("data");
        if (dataObj != null) {
            // The raw JSONObject is passed on so RegisterHandler can give it to
            // UserSession.onLoginSuccess.
            HttpUtils.sendDelayedMessage(handler, 103, true, dataObj, 100);
        } else {
            onOperationFailure("");
        }
    }

    @Override
    public void onRequestFailure(HttpException exception, String networkErrorName) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String businessExceptionMsg) {
        HttpUtils.sendDelayedMessage(handler, 103, false,
                StringUtils2.isEmpty(businessExceptionMsg)
                        ? activity.getResources().getString(R.string.request_fail)
                        : businessExceptionMsg, 200);
    }
}
