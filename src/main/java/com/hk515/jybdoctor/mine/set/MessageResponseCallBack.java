/*
 * Turns an HTTP ResponseCallBack into handler messages carrying the given what code. Success posts
 * a true flag with no text, and both kinds of failure post a false flag with an error text. A
 * request failure drops the exception and its message and takes the same path as an operation
 * failure with an empty text.
 */
package com.hk515.jybdoctor.mine.set;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class MessageResponseCallBack implements ResponseCallBack {
    final Handler handler;
    final int what;
    final Activity activity;

    MessageResponseCallBack(Handler handler, int what, Activity activity) {
        this.handler = handler;
        this.what = what;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        HttpUtils.sendDelayedMessage(this.handler, this.what, true, null, 100);
    }

    @Override
    public void onRequestFailure(HttpException ex, String failureMsg) {
        this.onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String failureMsg) {
        // An empty failure text, which is what onRequestFailure always passes, is replaced by the
        // request_fail string resource, so the handler gets something to show.
        String msg = StringUtils2.isEmpty(failureMsg) ? this.activity.getResources().getString(R.string.request_fail) : failureMsg;
        // Failures pass 200 where success passes 100.
        HttpUtils.sendDelayedMessage(this.handler, this.what, false, msg, 200);
    }
}
