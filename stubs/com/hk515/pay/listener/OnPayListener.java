package com.hk515.pay.listener;

import com.hk515.pay.model.PayOrder;

/**
 * Billing stand-in for the payment SDK (payment is not rebuilt): how a payment ends.
 */
public interface OnPayListener {
    void onPaySuccess(PayOrder order, String payStr);

    void onPayFail(PayOrder order, String message);

    void onPayCancel(PayOrder order, String message);

    void onPayUnKnow(PayOrder order, String message);
}
