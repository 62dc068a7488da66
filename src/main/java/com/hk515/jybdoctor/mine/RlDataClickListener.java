/*
 * Forwards clicks on the personal data row to MineIndexFragment.onClick, which reports the action
 * and opens the personal data screen.
 */
package com.hk515.jybdoctor.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RlDataClickListener extends DebouncingOnClickListener {
    final MineIndexFragment$$ViewBinder binder;
    final MineIndexFragment fragment;

    RlDataClickListener(MineIndexFragment$$ViewBinder binder, MineIndexFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Each accepted click reaches the fragment's shared switch on the view id.
        this.fragment.onClick(view);
    }
}
