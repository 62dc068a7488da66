/*
 * Debounced click listener that forwards each click accepted by DebouncingOnClickListener to the
 * UpgradeWindow's onClick.
 */
package com.hk515.jybdoctor.common.upgrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpgradeWindowClickListener extends DebouncingOnClickListener {
    final UpgradeWindow$$ViewBinder binder;
    final UpgradeWindow window;

    UpgradeWindowClickListener(UpgradeWindow$$ViewBinder binder, UpgradeWindow window) {
        this.binder = binder;
        this.window = window;
    }

    @Override
    public void doClick(View view) {
        window.onClick(view);
    }
}
