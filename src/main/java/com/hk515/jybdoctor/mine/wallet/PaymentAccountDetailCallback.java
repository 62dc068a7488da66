/*
 * Parses one payment-account detail by copying the seven account fields of the data object into a
 * new JSONObject and posting it with a true flag and the request code. An absent or empty data
 * object posts null. A JSONException while copying is reported as a failure, so the handler still
 * gets exactly one message per response.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

final class PaymentAccountDetailCallback implements ResponseCallBack {
    final Handler handler;
    final int requestCode;
    final Activity activity;

    PaymentAccountDetailCallback(Handler handler, int requestCode, Activity activity) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    // 请求成功返回数据
    @Override
    public void onSuccess(JSONObject response) {
        JSONObject dataObject = response.optJSONObject("data");
        // An object with zero keys counts as no data, so the receiver gets null rather than an
        // empty account.
        if (null != dataObject && dataObject.length() > 0) {
            JSONObject msgObj = new JSONObject();
            try {
                msgObj.put("doctorPaymentAccountId", dataObject.optString("doctorPaymentAccountId"));
                msgObj.put("accountType", dataObject.optString("accountType"));
                msgObj.put("accountIdentify", dataObject.optString("accountIdentify"));
                msgObj.put("paymentAccountName", dataObject.optString("paymentAccountName"));
                msgObj.put("accountId", dataObject.optString("accountId"));
                msgObj.put("owerName", dataObject.optString("owerName"));
                msgObj.put("branchBank", dataObject.optString("branchBank"));
            } catch (JSONException e) {
                // Reporting the failure and returning stops the success post below from also
                // running, so only the false-flag message reaches the handler.
                onOperationFailure("");
                return;
            }
            HttpUtils.sendDelayedMessage(handler, requestCode, true, msgObj, 100);
        } else {
            HttpUtils.sendDelayedMessage(handler, requestCode, true, null, 100);
        }
    }


    // 请求错误按操作失败处理
    @Override
    public void onRequestFailure(HttpException error, String msg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errorMsg) {
        // 响应失败返回错误信息
        String msg = StringUtils2.isEmpty(errorMsg) ? activity.getResources().getString(R.string.request_fail) : errorMsg;
        HttpUtils.sendDelayedMessage(handler, requestCode, false, msg, 200);
    }

}
