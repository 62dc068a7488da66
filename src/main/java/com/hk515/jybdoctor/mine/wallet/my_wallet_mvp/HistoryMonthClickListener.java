/*
 * Debounced listener on the monthly income amount; its click reaches MyWalletActivity.onClick,
 * where the tv_price_month id opens the historical records in mode 2.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// 历史包月收入
class HistoryMonthClickListener extends DebouncingOnClickListener {
    final MyWalletActivity$$ViewBinder binder;
    final MyWalletActivity target;

    HistoryMonthClickListener(MyWalletActivity$$ViewBinder binder, MyWalletActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
