/*
 * Callback for inviting doctors into a group. It holds the invited list, Handler and request id.
 * On success, InviteFilterTask runs on a new thread, filters the list by the ids the server
 * accepted and posts the result. Failures post false after 200 ms with the given text or
 * request_fail.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;

import org.json.JSONObject;

final class InviteUsersCallback implements ResponseCallBack {

    /**
     * Raw list of BaseFriendInfo from GroupApi.addUsers. InviteFilterTask casts it back and reads
     * it from its own thread.
     */
    final ArrayList list;
    final Handler handler;
    final int requestId;
    final Activity activity;

    InviteUsersCallback(ArrayList list, Handler handler, int requestId, Activity activity) {
        this.list = list;
        this.handler  = handler;
        this.requestId = requestId;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Each success starts a fresh thread and the reply is not inspected here; the result
        // message is posted from that thread through the Handler.
        new Thread(new InviteFilterTask(this, jsonObject)).start();
    }

    @Override
    public void onRequestFailure(HttpException e, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        String message = StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg;
        HttpUtils.sendDelayedMessage(handler, requestId, false, message, 200);
    }
}
