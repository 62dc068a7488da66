/*
 * Reports a yes/no wallet answer. The response's data field is read as a boolean and posted to the
 * handler with a true flag; failures post a false flag with an error text.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class WalletBooleanCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    WalletBooleanCallback(Handler handler, int requestCode, Activity activity) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // 请求成功返回数据
        boolean flag = response.optBoolean("data");
        // optBoolean yields false when data is missing or not a boolean, so a malformed reply
        // arrives as a plain no. This success post uses a delay of 50.
        HttpUtils.sendDelayedMessage(handler, requestCode, true, flag, 50);
    }

    @Override
    public void onRequestFailure(HttpException error, String msg) {
        // 请求错误按操作失败处理
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errorMsg) {
        // 响应失败返回错误信息
        String msg = StringUtils2.isEmpty(errorMsg) ? activity.getResources()
                .getString(R.string.request_fail) : errorMsg;
        HttpUtils.sendDelayedMessage(handler, requestCode, false, msg, 200);
    }
}
