/*
 * Passes taps on the QR code button to MineIndexFragment.onClick, which reports the action and
 * opens the QR code screen.
 */
package com.hk515.jybdoctor.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QrCodeClickListener extends DebouncingOnClickListener {
    final MineIndexFragment$$ViewBinder binder;
    final MineIndexFragment fragment;

    QrCodeClickListener(MineIndexFragment$$ViewBinder binder, MineIndexFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The binder field is kept but only the fragment takes part in the click.
        this.fragment.onClick(view);
    }
}
