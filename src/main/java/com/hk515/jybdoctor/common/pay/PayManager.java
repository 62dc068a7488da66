/*
 * Runs a payment in two server round trips. pay attaches a PayOrderListener and asks PaySdk for an
 * order, and the listener hands the order JSON to preparePay. preparePay runs PrepareRequest off
 * the main thread, extracts the "prepare" object and delivers it on the main thread through
 * PayCallbackWrapper. The wrapper then calls buildPayParams and startPay to hand off to the Alipay
 * or WeChat handler. Pay type 1 is Alipay and 2 is WeChat throughout.
 */
package com.hk515.jybdoctor.common.pay;

import android.app.Activity;
import android.content.Context;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.UserSession;

import com.hk515.pay.PaySdk;
import com.hk515.pay.handler.AlipayHandler;
import com.hk515.pay.handler.WechatPayHandler;
import com.hk515.pay.model.PayOrder;
import com.hk515.util.AppUtils;
import com.hk515.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付管理类
 */
public class PayManager {

    private final String payClassName = "com.hk515.patient.hkpay.PayManager";
    private static volatile PayManager instance;
    private Context context;

    private PayManager(){

    }

    /**
     * Keeping the application context means the singleton holds no activity; a null context leaves
     * the field null.
     */
    private PayManager(Context context){
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * The first caller's context is kept, and contexts passed on later calls are ignored.
     */
    public static PayManager getInstance(Context context){
        if(instance == null){
            synchronized (PayManager.class){
                if(instance == null){
                    instance = new PayManager(context);
                }
            }
        }

        return instance;
    }

    public boolean isWeChatInstalled(Activity mActivity) {
        return PaySdk.getInstance(context).isWxAppInstalled(mActivity,"YOUR_WECHAT_APP_ID");
    }

    public void pay(PayRequestData payRequest,PayCallback callback){
        payRequest.setOrderListener(new PayOrderListener(this,callback));
        PaySdk.getInstance(context).requestOrder(payRequest);
    }

    /**
     * When no activity is on top of the stack, no request is sent and the callback is not called.
     * Otherwise the subscription joins that activity's subscriptions.
     */
    final void preparePay(PayOrder payOrder,String preparePayRequest,PayCallback callback){
        PayCallbackWrapper payCallbackWrapper = new PayCallbackWrapper(this,callback,payOrder);
        BaseActivity activity = ActivityStack.getInstance().getTopActivity();
        if(activity != null){
            // The request and the mapping run on the computation scheduler, and the subscriber
            // runs on the main thread so it can show toasts and start the pay UI.
            activity.subscriptions.add(new PrepareRequest(this,ActivityStack.getInstance().getTopActivity(),preparePayRequest).asObservable()
                    .observeOn(Schedulers.computation())
                    .map(new PrepareResponseMapper(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PrepareSubscriber(this,payCallbackWrapper)));
        }
    }

    HashMap<String,Object> buildPayParams(PayOrder payOrder,JSONObject jsonObject){
        HashMap<String,Object> payorderInfo = new HashMap<>();
        // Type 2 passes the whole prepare JSON string as orderId, along with the app id. Type 1
        // needs "sign", e.g. {"sign":"abc"} yields {orderId=abc}, and without it the method
        // returns null. Any other type gets an empty map.
        if(payOrder.getPayType() == 2){
            payorderInfo.put("orderId", jsonObject.toString());
            payorderInfo.put("appId", "YOUR_WECHAT_APP_ID");
        }
        else if(payOrder.getPayType() == 1){
            if(jsonObject.has("sign")){
                payorderInfo.put("orderId", jsonObject.optString("sign"));
            }else{
                return null;
            }
        }
        return payorderInfo;
    }

    void startPay(PayOrder payOrder,HashMap<String,Object> payParams){
        // Types other than 1 and 2 start nothing.
        if(payOrder.getPayType() == 1) {
            AlipayHandler.getInstance().pay(payOrder,payParams);
        } else if (payOrder.getPayType() == 2) {
            WechatPayHandler.getInstance().pay(payOrder,payParams);
        }
    }
    /**
     * Not logged in gives false with a toast, and a null activity gives false with no toast. Way 2
     * needs WeChat installed, way 1 needs the Alipay package, and any other way id is allowed.
     */
    public boolean canPay(Activity activity, int wayId) {
        boolean canPay = false;
        if (!UserSession.getInstance().isLogin()) {
            ToastUtils.show("还没有登录，请登录");
            return false;
        }
        if (activity != null) {
            if (wayId == 2) {
                if (!PayManager.getInstance(MApplication.getContext()).isWeChatInstalled(activity)) {
                    canPay = false;
                    ToastUtils.show("您还没有安装微信，请安装后再支付或选择其他支付方式");
                } else {
                    canPay = true;
                }
            } else if (wayId == 1) {
                if (!AppUtils.isPackageInstalled("com.eg.android.AlipayGphone")) {
                    canPay = false;
                    ToastUtils.show("您还没安装支付宝，请先安装支付宝或选择其他支付方式");
                } else {
                    canPay = true;
                }
            } else {
                canPay = true;
            }
        }
        return canPay;
    }
}
