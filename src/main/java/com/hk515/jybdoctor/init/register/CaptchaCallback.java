/*
 * Delivers the SMS captcha reply to a Handler. On success it posts the "objData" string from the
 * response's "data" object with no delay; on any failure it posts an error text after 200 ms under
 * the same messageWhat.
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

final class CaptchaCallback implements ResponseCallBack {
    private final Handler handler;
    private final int messageWhat;
    private final Activity activity;

    CaptchaCallback(Handler handler, int messageWhat, Activity activity) {
        this.handler = handler;
        this.messageWhat = messageWhat;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject dataObj = response.optJSONObject("data");
        // Starts empty, so a reply without a "data" object still posts a success with an empty
        // string rather than a failure; optString also yields an empty string when "objData" is
        // absent.
        String savedText = "";
        if (dataObj != null) {
            savedText = dataObj.optString("objData");
        }
        HttpUtils.sendDelayedMessage(handler, messageWhat, true, savedText, 0);
    }

    @Override
    public void onRequestFailure(HttpException exception, String networkErrorName) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String businessExceptionMsg) {
        HttpUtils.sendDelayedMessage(handler, messageWhat, false,
                StringUtils2.isEmpty(businessExceptionMsg)
                        ? activity.getResources().getString(R.string.request_fail)
                        : businessExceptionMsg, 200);
    }
}
