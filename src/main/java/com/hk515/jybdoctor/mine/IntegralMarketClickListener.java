/*
 * Sends taps on the integral market bar on to MineIndexFragment.onClick, which resolves a mall URL
 * before opening the mall.
 */
package com.hk515.jybdoctor.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IntegralMarketClickListener extends DebouncingOnClickListener {
    final MineIndexFragment$$ViewBinder binder;
    final MineIndexFragment fragment;

    IntegralMarketClickListener(MineIndexFragment$$ViewBinder binder, MineIndexFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The binder is stored but not read; only the fragment's onClick decides what a tap does.
        this.fragment.onClick(view);
    }
}
