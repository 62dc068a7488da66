/*
 * Handles both the set and the cancel request sent by HomeRequests.setForeverFree. It judges
 * success by the response's "code" field and posts either an empty success message or an error
 * text to the Handler.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class ForeverFreeCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    ForeverFreeCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        if (object != null) {
            LogUtils.error(object.toString());
            // optInt yields 0 when "code" is absent, so a response without it counts as success.
            // Any other code posts the fixed text "failed to change free status".
            int code = object.optInt("code");
            if (code == 0)
                HttpUtils.sendDelayedMessage(handler, 1001, true, null, 0);
            else
                onOperationFailure("修改免费状态失败");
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
