/*
 * Reports the server password check to the rebind screen's handler. Success posts requestCode with
 * a true flag and no payload after 100 ms. A request failure or an operation failure posts it with
 * a false flag and an error text after 200 ms. It has the same shape as UpdatePasswordCallback;
 * here the code is 4097, sent by RebindPhoneCallback.
 */
package com.hk515.jybdoctor.mine.set;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class ValidatePasswordCallback implements ResponseCallBack {

    private final Handler handler;
    private final int requestCode;
    private final Activity context;

    ValidatePasswordCallback(Handler handler, int requestCode, Activity context) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.context = context;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Only the fact of success matters to the handler, so the response body is ignored.
        HttpUtils.sendDelayedMessage(handler, requestCode,
                true, null, 100);
    }

    @Override
    public void onRequestFailure(HttpException e, String response) {
        // A failed request has no usable server message, so it falls back to the operation-failure
        // path with an empty text.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String response) {
        // An empty response is swapped for the generic R.string.request_fail text before the
        // message is posted.
        HttpUtils.sendDelayedMessage(handler, requestCode, false,
                StringUtils2.isEmpty(response) ?
                        context.getResources()
                                .getString(R.string.request_fail) : response,
                200);
    }
}
