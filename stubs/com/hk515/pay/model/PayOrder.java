package com.hk515.pay.model;

import com.hk515.pay.listener.OnPayListener;

/**
 * Billing stand-in for the payment SDK (payment is not rebuilt): an order made from a PayRequest,
 * with the listener that its payment reports to.
 */
public class PayOrder {
    private final int payType;
    private final OnPayListener payListener;

    public PayOrder(int payType, OnPayListener payListener) {
        this.payType = payType;
        this.payListener = payListener;
    }

    /** 1 Alipay, 2 WeChat. */
    public int getPayType() {
        return payType;
    }

    public OnPayListener getPayListener() {
        return payListener;
    }
}
