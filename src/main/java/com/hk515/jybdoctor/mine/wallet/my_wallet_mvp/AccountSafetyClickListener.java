/*
 * Debounced listener the view binder attaches to the account button; it hands the clicked view to
 * MyWalletActivity.onClick, which opens the account settings for that id.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// 查看我的账户
class AccountSafetyClickListener extends DebouncingOnClickListener {
    final MyWalletActivity$$ViewBinder binder;
    final MyWalletActivity target;

    AccountSafetyClickListener(MyWalletActivity$$ViewBinder binder, MyWalletActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
