/*
 * Reports the result of HomeRequests.changePatientGroups, which sends one patient id with a list
 * of group ids. Success posts what 1457 with no payload, and failure posts what 1002 with an error
 * text.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class SameGroupsCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    SameGroupsCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // A null response posts nothing, leaving the caller without a reply.
        if (object != null) {
            HttpUtils.sendDelayedMessage(handler, 1457, true, null, 0);
        }
    }

    @Override
    public void onRequestFailure(HttpException e, String s) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String s) {
        HttpUtils.sendDelayedMessage(handler, 1002, false, StringUtils2.isEmpty(s) ? activity.getResources().getString(R.string.request_fail) : s, 200);
    }
}
