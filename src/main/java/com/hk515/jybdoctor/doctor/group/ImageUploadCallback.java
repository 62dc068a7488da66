/*
 * Turns the upload reply into a Handler message. The largeImagePath string from data is posted as
 * the success payload. A missing data object, a blank path or a transport failure posts false with
 * the generic request_fail text. Both outcomes are delayed by 200 ms.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class ImageUploadCallback implements ResponseCallBack {
    final Handler handler;
    final int requestId;
    final Activity activity;

    ImageUploadCallback(Handler handler, int requestId, Activity activity) {
        this.handler = handler;
        this.requestId = requestId;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONObject dataObj = jsonObject.optJSONObject("data");
        if (dataObj != null) {
            String path = dataObj.optString("largeImagePath");
            // A reply without a usable path is treated as failure, so a success message always
            // carries a non-empty path.
            if (!StringUtils2.isEmpty(path)) {
                HttpUtils.sendDelayedMessage(handler, requestId, true, path, 200);
            } else {
                onOperationFailure("");
            }
        } else {
            onOperationFailure("");
        }
    }

    @Override
    public void onRequestFailure(HttpException e, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        String message = StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg;
        HttpUtils.sendDelayedMessage(handler, requestId, false, message, 200);
    }
}
