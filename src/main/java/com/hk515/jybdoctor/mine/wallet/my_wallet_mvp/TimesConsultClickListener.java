/*
 * Debounced listener on the one-time consultation row; the forwarded rl_times_consult click opens
 * the mode 1 history, just like tapping the one-time amount.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// 单次会诊管理
class TimesConsultClickListener extends DebouncingOnClickListener {
    final MyWalletActivity$$ViewBinder binder;
    final MyWalletActivity target;

    TimesConsultClickListener(MyWalletActivity$$ViewBinder binder, MyWalletActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
