/*
 * Forwards every click that DebouncingOnClickListener does not filter out to
 * AccountSafetyActivity.onClick. The binder and activity references stay fixed from construction.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountSafetySecondClickListener extends DebouncingOnClickListener {

    final AccountSafetyActivity$$ViewBinder binder;
    final AccountSafetyActivity activity;

    AccountSafetySecondClickListener(AccountSafetyActivity$$ViewBinder binder, AccountSafetyActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
