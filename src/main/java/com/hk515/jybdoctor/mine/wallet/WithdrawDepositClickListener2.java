/*
 * Debounced click listener for the withdraw-deposit screen; each accepted click is passed
 * unchanged to that activity's onClick, which picks the action by view id.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WithdrawDepositClickListener2 extends DebouncingOnClickListener {
    final WithdrawDepositActivity$$ViewBinder binder;
    final WithdrawDepositActivity target;

    WithdrawDepositClickListener2(WithdrawDepositActivity$$ViewBinder binder, WithdrawDepositActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
