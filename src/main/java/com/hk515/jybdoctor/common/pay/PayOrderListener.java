/*
 * Receives PaySdk's order result. A ready order is logged and passed to PayManager.preparePay with
 * the same callback; a null order JSON or an order error goes to the callback and is shown as a
 * toast.
 */
package com.hk515.jybdoctor.common.pay;

import com.hk515.pay.listener.OrderListener;
import com.hk515.pay.model.PayOrder;
import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;

import org.json.JSONObject;

class PayOrderListener implements OrderListener{
    final PayCallback callback;
    final PayManager outer;
    PayOrderListener(PayManager outer,PayCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onOrderReady(PayOrder payOrder, JSONObject json) {
        // Null order JSON counts as a server-side failure, and the callback gets a null message.
        if (json == null) {
            if (callback != null) {
                callback.onFailureResponse(null);
            }
            LogUtils.logInfo("com.hk515.patient.hkpay.PayManager","pay order json is null ");
            ToastUtils.show("服务器返回数据为空。");
            return;
        }
        LogUtils.logInfo("com.hk515.patient.hkpay.PayManager",json.toString());

        outer.preparePay(payOrder,json.toString(),callback);
    }

    @Override
    public void onOrderError(String msg) {
        if (callback != null) {
            callback.onFailure(msg);
        }
        // The callback has already been told, even with an empty message; the toast then falls
        // back to a fixed text.
        if (msg == null || "".equals(msg)) {
            ToastUtils.show("参数不能为空");
            return;
        }
        LogUtils.logInfo("com.hk515.patient.hkpay.PayManager",msg);
        ToastUtils.show(msg);
    }
}
