/*
 * Hands taps on the my income bar to MineIndexFragment.onClick, which reports the action and
 * checks authentication before opening the wallet.
 */
package com.hk515.jybdoctor.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyIncomeClickListener extends DebouncingOnClickListener {
    final MineIndexFragment$$ViewBinder binder;
    final MineIndexFragment fragment;

    MyIncomeClickListener(MineIndexFragment$$ViewBinder binder, MineIndexFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Each tap the debouncing base class accepts reaches the fragment with the tapped view.
        this.fragment.onClick(view);
    }
}
