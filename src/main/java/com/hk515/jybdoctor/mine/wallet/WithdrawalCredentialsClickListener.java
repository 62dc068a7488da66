/*
 * Sends each commit-button click that DebouncingOnClickListener lets through to
 * WithdrawalCredentialsActivity.onClick, which validates and submits. The binder and activity are
 * fixed when the listener is created.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WithdrawalCredentialsClickListener extends DebouncingOnClickListener {

    final WithdrawalCredentialsActivity$$ViewBinder binder;
    final WithdrawalCredentialsActivity activity;

    WithdrawalCredentialsClickListener(WithdrawalCredentialsActivity$$ViewBinder binder, WithdrawalCredentialsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
