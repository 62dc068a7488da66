/*
 * Debounced click listener that, like UpgradeWindowClickListener, forwards each click accepted by
 * DebouncingOnClickListener to the same UpgradeWindow onClick.
 */
package com.hk515.jybdoctor.common.upgrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpgradeWindowSecondClickListener extends DebouncingOnClickListener {
    final UpgradeWindow$$ViewBinder binder;
    final UpgradeWindow window;

    UpgradeWindowSecondClickListener(UpgradeWindow$$ViewBinder binder, UpgradeWindow window) {
        this.binder = binder;
        this.window = window;
    }

    @Override
    public void doClick(View view) {
        window.onClick(view);
    }
}
