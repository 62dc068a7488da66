/*
 * Wires MyWalletActivity's layout to its fields and click handling. bind looks up each required
 * view by id, casts it into the matching field and attaches a debounced listener where a click is
 * wanted, and unbind clears the six view fields again. Every listener forwards to the activity's
 * onClick, so the choice of action lives there, keyed by view id.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_balance = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_balance, "field \'tv_balance\'"), R.id.tv_balance, "field \'tv_balance\'");
        target.tv_orders_times = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_orders_times, "field \'tv_orders_times\'"), R.id.tv_orders_times, "field \'tv_orders_times\'");
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        View view = (View)finder.findRequiredView(source, R.id.btn_tixian, "field \'btn_tixian\' and method \'onClick\'");
        target.btn_tixian = (Button)finder.castView(view, R.id.btn_tixian, "field \'btn_tixian\'");
        view.setOnClickListener(new WithdrawButtonClickListener(this, target));
        // The tv_price_times view fills the field named tv_times_income, and tv_price_month below
        // fills tv_month_income, so field names and ids differ here.
        view = (View)finder.findRequiredView(source, R.id.tv_price_times, "field \'tv_times_income\' and method \'onClick\'");
        target.tv_times_income = (TextView)finder.castView(view, R.id.tv_price_times, "field \'tv_times_income\'");
        view.setOnClickListener(new HistoryTimesClickListener(this, target));
        target.tv_orders_month = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_orders_month, "field \'tv_orders_month\'"), R.id.tv_orders_month, "field \'tv_orders_month\'");
        view = (View)finder.findRequiredView(source, R.id.tv_price_month, "field \'tv_month_income\' and method \'onClick\'");
        target.tv_month_income = (TextView)finder.castView(view, R.id.tv_price_month, "field \'tv_month_income\'");
        view.setOnClickListener(new HistoryMonthClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.rl_times_consult, "method \'onClick\'")).setOnClickListener(new TimesConsultClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.rl_month_consult, "method \'onClick\'")).setOnClickListener(new MonthConsultClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.btn_accountsafety, "method \'onClick\'")).setOnClickListener(new AccountSafetyClickListener(this, target));
    }

    /**
     * Only the fields are nulled. The click listeners stay on the views, and the two rows and the
     * account button have listeners but no field at all.
     */
    @Override
    public void unbind(T target) {
        target.tv_balance = null;
        target.tv_orders_times = null;
        target.btn_tixian = null;
        target.tv_times_income = null;
        target.tv_orders_month = null;
        target.tv_month_income = null;
    }
}
