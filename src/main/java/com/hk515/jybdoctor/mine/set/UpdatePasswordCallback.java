/*
 * Adapts the HTTP layer's ResponseCallBack into a handler message for the password update. Success
 * posts requestCode with a true flag and no payload after 100 ms. Either kind of failure posts it
 * with a false flag and an error text after 200 ms. The handler and code come from
 * PasswordApi.updatePassword, so the screen that sent the request reads the result in its
 * handleMessage.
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

final class UpdatePasswordCallback implements ResponseCallBack {

    private final Handler handler;
    private final int requestCode;
    private final Activity context;

    UpdatePasswordCallback(Handler handler, int requestCode, Activity context) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.context = context;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The reply body is not read; only the fact of success is passed on.
        HttpUtils.sendDelayedMessage(handler, requestCode,
                true, null, 100);
    }

    @Override
    public void onRequestFailure(HttpException e, String response) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String response) {
        // An empty server message is replaced by the R.string.request_fail text from the
        // activity's resources, so the message always carries text to show.
        HttpUtils.sendDelayedMessage(handler, requestCode, false,
                StringUtils2.isEmpty(response) ?
                        context.getResources()
                                .getString(R.string.request_fail) : response,
                200);
    }
}
