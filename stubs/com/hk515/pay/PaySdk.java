package com.hk515.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.hk515.pay.listener.OnPayListener;
import com.hk515.pay.listener.OrderListener;
import com.hk515.pay.model.PayOrder;
import com.hk515.pay.model.PayRequest;

import java.util.Map;

/**
 * Billing stand-in for the payment SDK (payment is not rebuilt). An order request is answered at
 * once with an order made from the request's own JSON; a payment always ends unpaid, unless a test
 * has called setPaidForTests(true).
 */
public class PaySdk {
    private static PaySdk instance;
    private static volatile boolean paidForTests;
    private final Context context;

    private PaySdk(Context context) {
        this.context = context;
    }

    public static synchronized PaySdk getInstance(Context context) {
        if (instance == null) {
            instance = new PaySdk(context);
        }
        return instance;
    }

    /** Only for tests: true makes payments answer paid. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    public boolean isWxAppInstalled(Activity activity, String appId) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void requestOrder(PayRequest request) {
        OrderListener listener = request.getOrderListener();
        if (listener != null) {
            PayOrder order = new PayOrder(request.getPayType(), request.getPayCallback());
            listener.onOrderReady(order, request.toJsonObject(request.getActivity() != null ? request.getActivity() : context));
        }
    }

    /** Ends a payment: unpaid, or paid where a test asked for it. */
    public static void answer(PayOrder order, Map<String, Object> payParams) {
        OnPayListener listener = order.getPayListener();
        if (listener == null) {
            return;
        }
        if (paidForTests) {
            listener.onPaySuccess(order, String.valueOf(payParams.get("orderId")));
        } else {
            listener.onPayFail(order, "未支付");
        }
    }
}
