/*
 * Once the request succeeds, posts back to the Handler the member list given at construction,
 * rather than anything parsed from the response. Success and failure both call
 * NimManager.clearCurrentAccount first. The failure text falls back to the activity's request_fail
 * string resource.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.List;

import org.json.JSONObject;

final class MemberListCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final List members;
    final Activity activity;

    MemberListCallback(Handler handler, int requestCode, List members, Activity activity) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.members = members;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        NimManager.clearCurrentAccount();
        // The payload is the constructor's list as given. This success call passes 0 as the last
        // argument, while the failure path passes 200.
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, true, this.members, 0);
        return;
    }

    @Override
    public void onRequestFailure(HttpException error, String message) {
        // The HttpException and its message are dropped, so the request_fail resource text is
        // shown instead.
        onOperationFailure("");
        return;
    }

    @Override
    public void onOperationFailure(String message) {
        NimManager.clearCurrentAccount();
        HttpUtils.sendDelayedMessage(this.handler, this.requestCode, false, StringUtils2.isEmpty(message) ? this.activity.getResources().getString(R.string.request_fail) : message, 200);
        return;
    }
}
