/*
 * Maps the reset-password reply to one delayed message on the given handler under requestWhat. A
 * success is posted after 100 ms with no payload. A failure is posted after 200 ms with the server
 * text, or with request_fail when that text is empty. A success reply is accepted without reading
 * its JSON.
 */
package com.hk515.jybdoctor.init.find_pwd;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class ResetPasswordCallback implements ResponseCallBack
{
    final Handler handler;
    final int requestWhat;
    final Activity activity;

    ResetPasswordCallback(Handler handler, int requestWhat, Activity activity)
    {
        this.handler = handler;
        this.requestWhat = requestWhat;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resultJson)
    {
        HttpUtils.sendDelayedMessage(handler, requestWhat, true, null, 100);
    }

    @Override
    public void onRequestFailure(HttpException e, String error)
    {
        // A network-level failure passes an empty text, so onOperationFailure puts in the
        // request_fail string.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String error)
    {
        HttpUtils.sendDelayedMessage(handler, requestWhat, false,
                StringUtils2.isEmpty(error) ? activity.getResources().getString(R.string.request_fail) : error, 200);
    }
}
