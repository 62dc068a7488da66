/*
 * Turns the outcome of a request that returns no result body into a message on the given Handler
 * under requestWhat. Success posts flag true with no payload and a delay argument of 50. Both
 * failure paths post flag false with a hint text and a delay argument of 200. The Activity is used
 * only to look up the fallback request_fail string.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class ActionResultCallback implements ResponseCallBack {
    final Handler handler;
    final int requestWhat;
    final Activity activity;

    ActionResultCallback(Handler handler, int requestWhat, Activity activity) {
        this.handler = handler;
        this.requestWhat = requestWhat;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        HttpUtils.sendDelayedMessage(
                handler,
                requestWhat,
                true,
                null,
                50);
    }

    @Override
    public void onRequestFailure(HttpException e, String resultHintMsg) {
        // Passes an empty hint, so a transport failure always falls back to the request_fail text
        // and resultHintMsg is dropped.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String resultHintMsg) {
        HttpUtils.sendDelayedMessage(
                handler,
                requestWhat,
                false,
                StringUtils2.isEmpty(resultHintMsg)
                        ? activity.getResources().getString(R.string.request_fail)
                        : resultHintMsg,
                200);
    }
}
