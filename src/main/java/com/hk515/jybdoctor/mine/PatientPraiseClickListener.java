/*
 * Delivers taps on the patient praise row to MineIndexFragment.onClick, which reports the action
 * and opens the praise screen.
 */
package com.hk515.jybdoctor.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PatientPraiseClickListener extends DebouncingOnClickListener {
    final MineIndexFragment$$ViewBinder binder;
    final MineIndexFragment fragment;

    PatientPraiseClickListener(MineIndexFragment$$ViewBinder binder, MineIndexFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Nothing happens here beyond the call; the debouncing base class decides whether doClick
        // runs.
        this.fragment.onClick(view);
    }
}
