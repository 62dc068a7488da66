/*
 * Runnable posted when the server answers with a code other than 0, 10016 or 10017. It passes the
 * response's msg field to onOperationFailure, or the generic request-failed string when msg is
 * empty.
 */
package com.hk515.jybdoctor.common.http;

import com.hk515.jybdoctor.R;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

class OperationFailedTask implements Runnable {
    final ResponseHandler handler;
    final JSONObject json;

    OperationFailedTask(ResponseHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        String content = json.optString("msg");
        if (StringUtils2.isEmpty(content)) {
            content = ResourceUtils.getString(R.string.request_fail);
        }
        handler.callback.onOperationFailure(content);
    }
}
