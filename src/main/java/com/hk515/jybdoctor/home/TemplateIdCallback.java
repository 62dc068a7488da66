/*
 * Extracts the templateId string from a reply's "data" object and posts it to the handler as code
 * 777. Failures post code 1002 with the server message or request_fail.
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

final class TemplateIdCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    TemplateIdCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // When the response or its data object is missing, nothing is posted, so the handler gets
        // no message for that reply.
        if (response != null) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                // optString without a default yields an empty string when templateId is absent.
                String id = data.optString("templateId");
                HttpUtils.sendDelayedMessage(handler, 777, false, id, 0);
            }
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
