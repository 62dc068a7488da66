/*
 * Passes each click that ButterKnife's debouncing base lets through to the withdraw-success
 * activity's onClick, and keeps the view binder that created it.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// 提现申请成功页面的点击监听
class SuccessWithdrawClickListener extends DebouncingOnClickListener {
    final SuccessWithdrawActivity$$ViewBinder binder;
    final SuccessWithdrawActivity target;

    SuccessWithdrawClickListener(SuccessWithdrawActivity$$ViewBinder binder, SuccessWithdrawActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
