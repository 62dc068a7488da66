package com.hk515.pay.handler;

import com.hk515.pay.PaySdk;
import com.hk515.pay.model.PayOrder;

import java.util.HashMap;

/**
 * Billing stand-in for the payment SDK (payment is not rebuilt): payment through Alipay, which
 * ends as PaySdk answers.
 */
public class AlipayHandler {
    private static final AlipayHandler INSTANCE = new AlipayHandler();

    public static AlipayHandler getInstance() {
        return INSTANCE;
    }

    public void pay(PayOrder order, HashMap<String, Object> payParams) {
        PaySdk.answer(order, payParams);
    }
}
