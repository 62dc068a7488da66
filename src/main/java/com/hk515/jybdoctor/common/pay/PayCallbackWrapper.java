/*
 * Sits between the prepare-pay response and the caller's callback. Each event is forwarded to the
 * caller first and then handled here: failures show a toast, and success turns the prepare data
 * into pay params and starts the payment.
 */
package com.hk515.jybdoctor.common.pay;

import com.hk515.pay.model.PayOrder;
import com.hk515.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 包装PayCallback，以处理PayCallback的响应
 */
class PayCallbackWrapper implements PayCallback {

    final PayCallback callback;
    final PayOrder payOrder;
    final PayManager outer;

    PayCallbackWrapper(PayManager outer,PayCallback callback,PayOrder payOrder){
        this.outer = outer;
        this.callback = callback;
        this.payOrder = payOrder;
    }

    @Override
    public void onSuccessResponse(JSONObject jsonObject, String msg) {
        // The caller sees the raw data even when it later proves unusable, in which case
        // onFailureResponse also reaches it.
        if(callback != null){
            callback.onSuccessResponse(jsonObject, msg);
        }
        if(jsonObject==null || "".equals(jsonObject)){
            onFailureResponse("服务返回支付订单信息为空。");
            return;
        }
        HashMap<String,Object> orderInfoMap = outer.buildPayParams(payOrder,jsonObject);
        // A null map means a type 1 order without "sign", and it is reported as empty order info.
        if(orderInfoMap == null) {
            onFailureResponse("服务返回支付订单信息为空。");
        }else{
            outer.startPay(payOrder,orderInfoMap);
        }
    }

    @Override
    public void onFailureResponse(String msg) {
        if(callback != null){
            callback.onFailureResponse(msg);
        }
        // A null or empty message falls back to a generic retry text.
        ToastUtils.show(msg == null || "".equals(msg)?"抱歉，服务请求失败，请稍后重试。":msg);
    }

    @Override
    public void onFailure(String msg) {
        if(callback != null){
            callback.onFailure(msg);
        }
        ToastUtils.show(msg == null || "".equals(msg)?"网络异常，请检查网络。":msg);
    }

}
