/*
 * Debounced listener on the withdraw button; MyWalletActivity.onClick routes its click to the
 * presenter's startWithdraw, which runs the account and credential checks.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// 提现
class WithdrawButtonClickListener extends DebouncingOnClickListener {
    final MyWalletActivity$$ViewBinder binder;
    final MyWalletActivity target;

    WithdrawButtonClickListener(MyWalletActivity$$ViewBinder binder, MyWalletActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
