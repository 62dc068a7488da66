/*
 * Forwards each account-row click that DebouncingOnClickListener lets through to
 * WithdrawDepositActivity.onClick, which opens the account picker for that view's id.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WithdrawDepositClickListener extends DebouncingOnClickListener {

    final WithdrawDepositActivity$$ViewBinder binder;
    final WithdrawDepositActivity activity;

    WithdrawDepositClickListener(WithdrawDepositActivity$$ViewBinder binder, WithdrawDepositActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
