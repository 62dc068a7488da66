/*
 * Reports whether the current user has joined a room. The boolean "data" field of the response
 * becomes the message's result flag, and the ChatRoom given at construction is posted as the
 * payload. Both failure paths post false with a null payload.
 */
package com.hk515.jybdoctor.doctor.group;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;

import org.json.JSONObject;

final class JoinCheckCallBack implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final ChatRoom room;

    JoinCheckCallBack(Handler handler, int requestCode, ChatRoom room) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.room = room;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // optBoolean yields false when "data" is missing or not a boolean, so a malformed reply
        // reads as not joined rather than as a failure.
        boolean isJoined = json.optBoolean("data");
        HttpUtils.sendDelayedMessage(handler, requestCode, isJoined, room, 200);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errorInfo) {
        // A failure can be told apart from not joined only by the null payload.
        HttpUtils.sendDelayedMessage(handler, requestCode, false, null, 200);
    }
}
