/*
 * Turns a wallet list response into one message for the screen's handler. On success, each element
 * of the data array goes through WalletApi.parsePaymentAccountType, and the list is posted with
 * the request code and a true flag. Both failure paths post a false flag with an error text
 * instead. The handler, request code and activity are fixed at construction and shared by all
 * three callbacks.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccountDetailListCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    AccountDetailListCallback(Handler handler, int requestCode, Activity activity) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    // 请求成功返回数据
    @Override
    public void onSuccess(JSONObject response) {
        List<Object> list = new ArrayList<Object>();
        JSONArray array = response.optJSONArray("data");
        // An absent or empty data array posts null rather than an empty list, so the receiver has
        // to check for null.
        if (null != array && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObj = array.optJSONObject(i);
                Object msgObj = WalletApi
                        .parsePaymentAccountType(jObj);
                list.add(msgObj);
            }
            HttpUtils.sendDelayedMessage(handler, requestCode, true, list, 100);
        } else {
            HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 100);
        }
    }

    // 请求错误按操作失败处理
    @Override
    public void onRequestFailure(HttpException error, String msg) {
        // The HTTP error and its message are dropped; passing an empty string makes
        // onOperationFailure fall back to the generic request_fail text.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errorMsg) {
        // 响应失败返回错误信息
        String msg = StringUtils2.isEmpty(errorMsg) ? activity.getResources().getString(R.string.request_fail) : errorMsg;
        HttpUtils.sendDelayedMessage(handler, requestCode, false, msg, 200);
    }
}
