package com.hk515.pay.model;

import android.app.Activity;
import android.content.Context;

import com.hk515.pay.listener.OnPayListener;
import com.hk515.pay.listener.OrderListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in for the payment SDK (payment is not rebuilt): what the app asks to pay for. The
 * values set are the order's parameters; the app's subclass writes them as the order JSON.
 */
public abstract class PayRequest {
    private final Map<String, Object> params = new HashMap<String, Object>();
    private OnPayListener payCallback;
    private OrderListener orderListener;
    private Activity activity;
    private int payType;

    public abstract JSONObject toJsonObject(Context context);

    public PayRequest setPayCallback(OnPayListener payCallback) {
        this.payCallback = payCallback;
        return this;
    }

    public PayRequest setHkId(String hkId) {
        params.put("hkId", hkId);
        return this;
    }

    public PayRequest setPayType(int payType) {
        this.payType = payType;
        params.put("payType", payType);
        return this;
    }

    public PayRequest setBizId(String bizId) {
        params.put("bizId", bizId);
        return this;
    }

    public PayRequest setChannel(String channel) {
        params.put("channel", channel);
        return this;
    }

    public PayRequest setToken(String token) {
        params.put("token", token);
        return this;
    }

    public PayRequest setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayRequest setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public OnPayListener getPayCallback() {
        return payCallback;
    }

    public OrderListener getOrderListener() {
        return orderListener;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getPayType() {
        return payType;
    }
}
