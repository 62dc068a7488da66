/*
 * Runnable posted for response codes 10016 and 10017; it finds the top activity and shows the
 * session error dialog with the response's msg text.
 */
package com.hk515.jybdoctor.common.http;

import android.app.Activity;

import com.hk515.jybdoctor.common.ActivityStack;

import org.json.JSONObject;

class ServerErrorTask implements Runnable {
    final ResponseHandler handler;
    final int code;
    final JSONObject json;

    ServerErrorTask(ResponseHandler handler, int code, JSONObject json) {
        this.handler = handler;
        this.code = code;
        this.json = json;
    }

    @Override
    public void run() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        HttpUtils.showErrorDialog(activity, code, json.optString("msg"));
    }
}
