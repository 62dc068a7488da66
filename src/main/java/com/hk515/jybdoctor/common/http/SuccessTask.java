/*
 * Runnable posted when the response code is 0; it passes the whole parsed JSON object to the
 * caller's onSuccess.
 */
package com.hk515.jybdoctor.common.http;

import org.json.JSONObject;

class SuccessTask implements Runnable {
    final ResponseHandler handler;
    final JSONObject json;

    SuccessTask(ResponseHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        handler.callback.onSuccess(json);
    }
}
