/*
 * Turns the JSON callback of the record-delete request into a Handler message. The message is sent
 * after a 200 ms delay, uses the given type as its kind, and carries a success flag and, on
 * failure, an error text.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

/**
 * 聊天记录删除，回调
 */
final class DeleteRecordsCallback implements ResponseCallBack {
    final Handler handler;
    final int type;
    final Activity activity;

    DeleteRecordsCallback(Handler handler, int type, Activity activity) {
        this.handler = handler;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        HttpUtils.sendDelayedMessage(handler, type, true, null, 200);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        // The error detail is dropped and an empty message is passed on, so network failures fall
        // through to the generic request_fail string.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        HttpUtils.sendDelayedMessage(handler, type, false, StringUtils2.isBlank(msg) ? activity
                .getResources().getString(R.string.request_fail) : msg, 200);
    }
}
