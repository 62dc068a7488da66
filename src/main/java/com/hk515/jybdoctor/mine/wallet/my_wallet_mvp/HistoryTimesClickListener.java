/*
 * Debounced listener on the one-time income amount; MyWalletActivity.onClick maps its view id,
 * tv_price_times, to the historical records in mode 1.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// 历史单次收入
class HistoryTimesClickListener extends DebouncingOnClickListener {
    final MyWalletActivity$$ViewBinder binder;
    final MyWalletActivity target;

    HistoryTimesClickListener(MyWalletActivity$$ViewBinder binder, MyWalletActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
