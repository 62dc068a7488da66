/*
 * Callback for the reject call made by DoctorFriendApi.rejectValidate. Success posts a true result
 * with no payload and 100 as the delay. Every failure is posted with 200 as the delay and either
 * the server message or the request_fail string resource.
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

final class RejectValidateCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    RejectValidateCallback(Handler handler, int requestCode, Activity activity){
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 100);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        // An empty string is passed so that onOperationFailure always falls back to request_fail
        // for transport errors.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        HttpUtils.sendDelayedMessage(handler, requestCode, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
    }
}
