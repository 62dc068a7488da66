/*
 * Sends taps on the settings bar to MineIndexFragment.onClick, which may dismiss the update bubble
 * before opening the settings screen.
 */
package com.hk515.jybdoctor.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingClickListener extends DebouncingOnClickListener {
    final MineIndexFragment$$ViewBinder binder;
    final MineIndexFragment fragment;

    SettingClickListener(MineIndexFragment$$ViewBinder binder, MineIndexFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The bubble is hidden and its dismissal stored only when it was showing for a known new
        // version.
        this.fragment.onClick(view);
    }
}
