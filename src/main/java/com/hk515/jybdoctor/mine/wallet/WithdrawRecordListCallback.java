/*
 * Turns a withdraw-record list response into a handler message. Each element of the data array is
 * converted by WalletApi.parseAccountType, and the list is posted with the request code and a true
 * flag. Both failure callbacks end in one false-flag post carrying an error text, which defaults
 * to the request_fail string.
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

final class WithdrawRecordListCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    WithdrawRecordListCallback(Handler handler, int requestCode, Activity activity) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    // 请求成功返回数据
    @Override
    public void onSuccess(JSONObject response) {
        List<Object> list = new ArrayList<Object>();
        JSONArray array = response.optJSONArray("data");
        if (null != array && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // handed to parseAccountType unchanged.
                JSONObject jObj = array.optJSONObject(i);
                Object msgObj = WalletApi
                        .parseAccountType(jObj);
                list.add(msgObj);
            }
            HttpUtils.sendDelayedMessage(handler, requestCode, true, list, 100);
        } else {
            // No records, or no data array at all, still counts as success but carries null
            // instead of an empty list.
            HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 100);
        }
    }

    // 请求错误按操作失败处理
    @Override
    public void onRequestFailure(HttpException error, String msg) {
        onOperationFailure("");
    }

    // 响应失败返回错误信息
    @Override
    public void onOperationFailure(String errorMsg) {
        String msg = StringUtils2.isEmpty(errorMsg) ? activity.getResources()
                .getString(R.string.request_fail) : errorMsg;
        HttpUtils.sendDelayedMessage(handler, requestCode, false, msg, 200);
    }
}
