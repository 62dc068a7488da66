/*
 * Passes clicks on the certificate reminder row to MineIndexFragment.onClick, once the debouncing
 * base class lets the click through.
 */
package com.hk515.jybdoctor.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertificateRemindClickListener extends DebouncingOnClickListener {
    final MineIndexFragment$$ViewBinder binder;
    final MineIndexFragment fragment;

    CertificateRemindClickListener(MineIndexFragment$$ViewBinder binder, MineIndexFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The fragment switches on view.getId() to open the authentication screen; an id it does
        // not list hits its default case.
        this.fragment.onClick(view);
    }
}
