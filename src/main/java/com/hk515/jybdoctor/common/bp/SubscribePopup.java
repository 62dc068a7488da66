/*
 * Shows one of three bottom-anchored full-screen popups, for subscribing, renewing or choosing a
 * payment method. Each is built the same way: close any current popup, inflate a layout, fill
 * texts from SubscribeInfo, wire the caller's click listener and a touch listener, then slide the
 * popup up and show it. popupWindow holds one window at a time, and the touch listeners and
 * PopupDismissHandler close it through dismissPopup.
 */
package com.hk515.jybdoctor.common.bp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.SubscribeInfo;
import com.hk515.jybdoctor.views.AlignTextView;

/**
 * BMJ订阅与支付相关的弹窗popup
 */
public class SubscribePopup {

    /**
     * Any message delivered to this handler dismisses the current popup.
     */
    private Handler handler = new PopupDismissHandler(this);
    /**
     * The popup currently shown, or null after dismissPopup; each show method replaces it, so at
     * most one popup from this instance is visible.
     */
    private PopupWindow popupWindow;

    /**
     * 首次订阅弹出窗
     *
     * @param contentView 弹出窗口依附的view
     * @param info        要填充的数据
     */
    public void showSubscribePopup(View contentView, Activity activity, SubscribeInfo info, View.OnClickListener listener) {
        // Closes a popup still showing from an earlier call before the field is overwritten, so
        // the old window is not left on screen without a reference.
        dismissPopup();

        // Inflating with a null parent gives a detached view tree that the PopupWindow then hosts
        // at full width and height, so the area above rl_bottom covers the rest of the screen.
        ViewGroup popUpView = (ViewGroup) ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_bottom_firsubscription, null);
        popupWindow = new PopupWindow(popUpView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvSubjectDes = (TextView) popUpView.findViewById(R.id.tv_subject_des);
        TextView tvPrice = (TextView) popUpView.findViewById(R.id.tv_price);
        ImageView ivClosePop = (ImageView) popUpView.findViewById(R.id.iv_close_pop);
        TextView tvEffectiveDate = (TextView) popUpView.findViewById(R.id.tv_date);

        RelativeLayout rlWx = (RelativeLayout) popUpView.findViewById(R.id.rl_wx);
        RelativeLayout rlAlipay = (RelativeLayout) popUpView.findViewById(R.id.rl_alipay);
        // The same listener receives clicks from both payment rows and the close icon, so the
        // caller must tell them apart by view id.
        rlWx.setOnClickListener(listener);
        rlAlipay.setOnClickListener(listener);
        ivClosePop.setOnClickListener(listener);
        tvSubjectDes.setText("订阅" + info.getSubscribeTimeDesc() + "只需要：");
        tvPrice.setText(info.getSubscribeCost());
        tvEffectiveDate.setText(info.getSubscribeExpireDate());
        // Taps above the bottom panel close the popup.
        popUpView.setOnTouchListener(new SubscribeTouchListener(this, popUpView));

        // Focusable lets the popup take key input, and outside-touch handling in PopupWindow
        // relies on a background drawable being set, so these three calls belong together.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Slides the content up from one of its own heights below to its resting place over 300
        // ms; both X offsets are zero.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(300);
        popUpView.startAnimation(ta);
        // showAtLocation can throw, for example when the anchor's window is gone; the exception is
        // only printed and the popup then stays off screen.
        try {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新订单弹出窗
     *
     * @param contentView 弹出窗口依附的view
     * @param info        要填充的数据
     */
    public void showResubscribePopup(View contentView, Activity activity, SubscribeInfo info, View.OnClickListener listener) {
        // Same steps as showSubscribePopup, using the renewal layout and a single pay button
        // instead of the two payment rows.
        dismissPopup();

        ViewGroup popUpView = (ViewGroup) ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_bottom_resubscription, null);
        popupWindow = new PopupWindow(popUpView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AlignTextView atvOutdateDes = (AlignTextView) popUpView.findViewById(R.id.tv_outdate_des);
        TextView tvPrice = (TextView) popUpView.findViewById(R.id.tv_price);
        ImageView ivClosePop = (ImageView) popUpView.findViewById(R.id.iv_close_pop);

        TextView tvEffectiveDate = (TextView) popUpView.findViewById(R.id.tv_date);

        //按钮
        Button btnPay = (Button) popUpView.findViewById(R.id.btn_resubscription);
        btnPay.setOnClickListener(listener);
        ivClosePop.setOnClickListener(listener);
        // The expiry date plus status text goes to setColorText and is also embedded in the
        // sentence below.
        atvOutdateDes.setColorText(info.getExpireDateDesc() + info.getExpireDesc());
        // The ending depends on an exact match: when getExpireDesc() is "已过期", the text asks the
        // user to renew to keep reading; any other value asks the user to renew in time.
        atvOutdateDes.setText("您购买的《BMJ最佳临床实践》于" + info.getExpireDateDesc() + info.getExpireDesc() +
                ("已过期".equals(info.getExpireDesc()) ? "，请续订后继续阅读。" : "，请及时续订，以免影响阅读。"));

        // Html.fromHtml renders the cost inside a red font tag, while the rest of the line keeps
        // the view's default color.
        tvPrice.setText(Html.fromHtml("续订" + info.getSubscribeTimeDesc() + "只需要：<font color=\"red\">" + info.getSubscribeCost() + "</font>"));
        tvEffectiveDate.setText("续订后" + info.getSubscribeExpireDate());
        popUpView.setOnTouchListener(new ResubscribeTouchListener(this, popUpView));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(300);
        popUpView.startAnimation(ta);
        try {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付事件弹出窗
     *
     * @param contentView 弹出窗口依附的view
     */
    public void showPayPopup(View contentView, Activity activity, View.OnClickListener listener) {
        // Unlike the other two, this popup shows no subscription data, only the payment rows and
        // the close icon, all sent to the given listener.
        dismissPopup();

        ViewGroup popUpView = (ViewGroup) ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_bottom_pay, null);
        popupWindow = new PopupWindow(popUpView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView ivClosePop = (ImageView) popUpView.findViewById(R.id.iv_close_pop);
        RelativeLayout rlWx = (RelativeLayout) popUpView.findViewById(R.id.rl_wx);
        RelativeLayout rlAlipay = (RelativeLayout) popUpView.findViewById(R.id.rl_alipay);
        rlWx.setOnClickListener(listener);
        rlAlipay.setOnClickListener(listener);
        ivClosePop.setOnClickListener(listener);

        popUpView.setOnTouchListener(new PayTouchListener(this, popUpView));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(300);
        popUpView.startAnimation(ta);
        try {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Can be called repeatedly. The field is cleared only after a showing window is dismissed; a
     * window that exists but is not showing keeps its reference until the next show replaces it.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

    }

}
