/*
 * Passes the response's "data" array to StudioRequests.parseEvaluations and posts whatever it
 * returns to a Handler as a success under the request code. Failures post the server message or a
 * fixed fallback text.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

final class StudioListCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;

    StudioListCallback(Handler handler, int requestCode) {
        this.handler = handler;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // optJSONArray gives null when "data" is absent or not an array, and that null is passed
        // to parseEvaluations as it is.
        JSONArray studiolist = response.optJSONArray("data");
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, true, StudioRequests.parseEvaluations(studiolist), 200);
        return;
    }

    @Override
    public void onRequestFailure(HttpException error, String message) {
        onOperationFailure("");
        return;
    }

    @Override
    public void onOperationFailure(String message) {
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, false, StringUtils2.isEmpty(message) ? "您的操作失败了！" : message, 200);
        return;
    }
}
