/*
 * Reports a request's outcome to a Handler under the code what, using the same failure handling as
 * EmptyResponseCallback. On success it posts the entity given at construction as the payload, so
 * the receiving handler can tell which item the request was about.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class EntityResponseCallback implements ResponseCallBack {

    final Handler handler;

    final int what;

    final BaseEntity item;

    final Activity activity;

    EntityResponseCallback(Handler handler, int what, BaseEntity item, Activity activity) {
        this.handler = handler;
        this.what = what;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject bodyObject) {
        // The payload is the item captured at construction, not anything parsed from bodyObject;
        // the response body is ignored.
        HttpUtils.sendDelayedMessage(handler, what, true, item, 50);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        HttpUtils.sendDelayedMessage(handler, what, false,
                (StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg), 200);
    }
}
