/*
 * Handles the reply to adding a follow-up template. On success it hides the loading indicator,
 * flags templates for refresh, shows a confirmation toast and closes the activity. Any failure is
 * posted to the handler as code 1002 with an error text.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import org.json.JSONObject;

final class AddTemplateCallback implements ResponseCallBack {
    final Activity activity;
    final Handler handler;

    AddTemplateCallback(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onSuccess(JSONObject response) {
        HttpUtils.dismissLoading();
        // Set before finishing so whatever reads HomeState.needRefreshTemplates next sees the new
        // template.
        HomeState.needRefreshTemplates = true;
        ToastUtils.show("已经添加到我的随访模板");
        activity.finish();
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        // A transport failure drops both the error and the server text, so the generic
        // request_fail string is shown instead.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String msg) {
        // A non-empty msg from the server is forwarded as is; an empty one is replaced with
        // R.string.request_fail.
        HttpUtils.sendDelayedMessage(handler, 1002, false, StringUtils2.isEmpty(msg) ? activity.getResources().getString(R.string.request_fail) : msg, 200);
    }
}
