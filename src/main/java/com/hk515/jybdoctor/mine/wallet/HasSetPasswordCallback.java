/*
 * Turns the reply of the has-set-withdrawal-password request into a handler message, posted 100 ms
 * later under the caller's request code. A data object becomes a Drawcash holding hasSet and
 * identityCardNumber. No data sends null, which the wallet handlers toast as a request failure.
 * Failures send error text, falling back to the request_fail string when that text is empty.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Drawcash;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class HasSetPasswordCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    HasSetPasswordCallback(Handler handler, int requestCode, Activity activity) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonData) {

        // optJSONObject gives null when data is missing or is not an object, which takes the null
        // branch below.
        JSONObject drawCash = jsonData.optJSONObject("data");

        if (drawCash != null) {
            Drawcash entity = new Drawcash();
            entity.setHasSet(drawCash.optBoolean("hasSet"));
            entity.setIdentityCardNumber(drawCash.optString("identityCardNumber"));
            HttpUtils.sendDelayedMessage(handler, requestCode, true, entity, 100);
        } else {
            HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 100);
        }

    }

    @Override
    public void onRequestFailure(HttpException exception, String errorMessage) {
        // The transport error text is dropped, so every request failure reaches the handler as the
        // generic request_fail string.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errorMessage) {
        HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2.isEmpty(errorMessage) ? activity.getResources().getString(R.string.request_fail) : errorMessage, 100);
    }

}
