/*
 * Receives the local broadcasts sent by HKBridgeFun and turns them into UI on whatever activity
 * ActivityStack reports as top. The share actions open the share dialog when that activity is a
 * BaseWebActivity. The pay action shows a subscribe or resubscribe popup, whose click listener
 * starts a payment with the chosen payment type. The payment outcome, success or any failure, goes
 * back to the web page through the static jsBridgeCallback, which HKBridgeFun sets before
 * broadcasting and dealPayBack clears after replying. The popup helper and click listener belong
 * to each receiver instance, while the callback is shared by all instances.
 */
package com.hk515.jybdoctor.common.jsbridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hk515.pay.listener.OnPayListener;
import com.hk515.pay.model.PayOrder;
import com.hk515.jsbridge.callBack.JSBridgeCallback;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.activitys.BaseWebActivity;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.ShareHelper;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.bp.SubscribePopup;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.pay.PayCallback;
import com.hk515.jybdoctor.common.pay.PayManager;
import com.hk515.jybdoctor.common.pay.PayRequestData;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.entity.SubscribeInfo;
import com.hk515.util.NetworkUtils;
import com.hk515.util.ToastUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeReceiver extends BroadcastReceiver {

    /**
     * Set by HKBridgeFun's pay and go-home handlers before they broadcast. It is static so that
     * whichever receiver instance handles the intent can see it.
     */
    public static JSBridgeCallback jsBridgeCallback;

    /**
     * One popup helper per receiver; the show, dismiss and pay steps below all go through it.
     */
    SubscribePopup popUtils = new SubscribePopup();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions with no case here, such as the go-home and QR-scan ones, are ignored.
        switch (intent.getAction()) {
            case HKBridgeFun.ACTION_JS_SHARE: {
                Serializable serializableExtra = intent.getSerializableExtra("EXTRA_DATA");
                // If no BaseWebActivity is on top, the share info is dropped without any message.
                if (serializableExtra != null) {
                    ShareInfo shareInfo = (ShareInfo) serializableExtra;
                    BaseActivity topActivity = ActivityStack.getInstance().getTopActivity();
                    if (topActivity != null && topActivity instanceof BaseWebActivity) {
                        ((BaseWebActivity) topActivity).showShareDialog(shareInfo);
                    }
                }
            }
            break;
            case HKBridgeFun.ACTION_JS_SHARE_CALLBACK: {
                // This local variable shadows the static field of the same name. Here the callback
                // must arrive as the EXTRA_JS_CALLBACK extra, and if either extra is missing an
                // error toast is shown instead of the dialog.
                Serializable jsBridgeCallback = intent.getSerializableExtra(HKBridgeFun.EXTRA_JS_CALLBACK);
                Serializable serializableExtra = intent.getSerializableExtra("EXTRA_DATA");
                if (jsBridgeCallback != null && serializableExtra != null) {
                    BaseActivity topActivity = ActivityStack.getInstance().getTopActivity();
                    if (topActivity != null && topActivity instanceof BaseWebActivity) {
                        ((BaseWebActivity) topActivity).showShareDialog((ShareInfo) serializableExtra);
                    }
                    // The callback is copied to ShareHelper even when no BaseWebActivity is on top
                    // to show the dialog.
                    ShareHelper.jsBridgeCallback = (JSBridgeCallback) jsBridgeCallback;
                } else {
                    ToastUtils.show("分享回调参数出错了");
                }
            }
            break;
            case HKBridgeFun.ACTION_JS_PAY_CALLBACK: {
                // Reads the static jsBridgeCallback, not an extra. A null info from a parse
                // failure, or no top activity, makes this case do nothing; with no network only a
                // toast is shown.
                SubscribeInfo serializableExtra = (SubscribeInfo) intent.getSerializableExtra("EXTRA_DATA");
                if (jsBridgeCallback != null && serializableExtra != null && ActivityStack.getInstance().getTopActivity() != null) {
                    if (NetworkUtils.isNetworkUnavailable()) {
                        ToastUtils.show("网络开小差了~~");
                    } else {
                        showSubcribePop(serializableExtra);
                    }
                }
            }
            break;
        }
    }

    /**
     * isSubscribe true opens the resubscribe popup and false opens the first-time subscribe popup;
     * both are anchored to the top activity's decor view and use mOnClickListener.
     */
    private void showSubcribePop(SubscribeInfo serializableExtra) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null) {
            if(serializableExtra.isSubscribe()){
                //重新续费
                popUtils.showResubscribePopup(topActivity.getWindow().getDecorView(),topActivity, serializableExtra,mOnClickListener);
            }else {
                //正常首次续费
                popUtils.showSubscribePopup(topActivity.getWindow().getDecorView(),topActivity, serializableExtra,mOnClickListener);
            }
        }
    }

    /**
     * 发起续费支付
     *
     * @param payType 1 支付宝, 2 微信
     */
    final void getPreparePayInfo(int payType) {
        // Nothing happens unless canPay accepts the payment type for the top activity; otherwise
        // the popup stays open and no answer reaches the page.
        PayManager payManager = PayManager.getInstance(MApplication.getContext());
        if (payManager.canPay(ActivityStack.getInstance().getTopActivity(),payType)) {
            // The popup is closed and a loading indicator is shown before the request; each
            // PayCallback path below hides that indicator again.
            popUtils.dismissPopup();

            HttpUtils.showLoading(ActivityStack.getInstance().getTopActivity());
            // Every outcome other than onPaySuccess, including cancel and unknown, reports
            // is_success false to the page.
            OnPayListener mCallback = new OnPayListener() {
                @Override
                public void onPaySuccess(PayOrder order, String payStr) {
                    dealPayBack(true);
                }

                @Override
                public void onPayFail(PayOrder order, String message) {
                    dealPayBack(false);
                }

                @Override
                public void onPayCancel(PayOrder order, String message) {
                    dealPayBack(false);
                }

                @Override
                public void onPayUnKnow(PayOrder order, String message) {
                    dealPayBack(false);
                }
            };

            /** 支付请求Data */
            PayRequestData payRequestBase = new PayRequestData();
            // A user who is not logged in sends an empty hkId and token instead of failing; login
            // state is checked separately for each value.
            payRequestBase.setPayCallback(mCallback).setHkId(UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().hkId : "").setPayType(payType);
            payRequestBase.setActivity(ActivityStack.getInstance().getTopActivity());
            // The business id is the payment type as text, e.g. payType 2 gives "2".
            payRequestBase.setBizId("" + payType);
            payRequestBase.setChannel("YK");
            payRequestBase.setToken(UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().loginToken : "");
            payManager.pay(payRequestBase, new PayCallback() {

                @Override
                public void onSuccessResponse(JSONObject response, String msg) {
                    // A successful order request only hides the loading indicator; the page's
                    // answer waits for the OnPayListener above. Request failures answer false at
                    // once.
                    HttpUtils.dismissLoading();
                }

                @Override
                public void onFailureResponse(String errMsg) {
                    HttpUtils.dismissLoading();
                    dealPayBack(false);
                }

                @Override
                public void onFailure(String errMsg) {
                    HttpUtils.dismissLoading();
                    dealPayBack(false);
                }
            });
        }
    }

    /**
     * 续费后callBack
     *
     * @param isSuccess
     */
    final void dealPayBack(boolean isSuccess) {
        try {
            // Builds {"is_success":true} or {"is_success":false} from the boolean's string form.
            JSONObject resultJson = new JSONObject("{\"is_success\":" + isSuccess + "}");
            jsBridgeCallback.callBack(resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared even after a JSONException, so the pay case will not act again until HKBridgeFun
        // stores a new callback.
        jsBridgeCallback = null;
    }

    /**
     * Click handler shared by both popups opened from showSubcribePop.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close_pop://弹框内的关闭
                    popUtils.dismissPopup();
                    break;
                // getPreparePayInfo closes the popup itself, but only if canPay passes.
                case R.id.rl_wx://弹框内的续费-微信支付
                    getPreparePayInfo(2);
                    break;
                case R.id.rl_alipay://弹框内的续费-支付宝支付
                    getPreparePayInfo(1);
                    break;
                // Replaces the resubscribe popup with the payment-type popup, whose own listener
                // below handles the same close and pay ids.
                case R.id.btn_resubscription://重新续费
                    popUtils.dismissPopup();
                    Activity topActivity = ActivityStack.getInstance().getTopActivity();
                    if (topActivity != null) {
                        popUtils.showPayPopup(topActivity.getWindow().getDecorView(),topActivity, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.iv_close_pop:
                                        popUtils.dismissPopup();
                                        break;
                                    case R.id.rl_wx:
                                        // Unlike the outer listener, this one closes the popup
                                        // before the canPay check, so the popup closes even when
                                        // payment cannot start.
                                        popUtils.dismissPopup();
                                        getPreparePayInfo(2);
                                        break;
                                    case R.id.rl_alipay:
                                        popUtils.dismissPopup();
                                        getPreparePayInfo(1);
                                        break;
                                }
                            }
                        });
                    }
                    break;
            }
        }
    };
}
