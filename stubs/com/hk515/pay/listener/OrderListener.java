package com.hk515.pay.listener;

import com.hk515.pay.model.PayOrder;

import org.json.JSONObject;

/**
 * Billing stand-in for the payment SDK (payment is not rebuilt): the answer to an order request.
 */
public interface OrderListener {
    void onOrderReady(PayOrder order, JSONObject json);

    void onOrderError(String msg);
}
