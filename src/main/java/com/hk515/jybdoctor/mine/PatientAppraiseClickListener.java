/*
 * Routes clicks on the patient appraise row to MineIndexFragment.onClick, which opens the
 * evaluation screen after reporting the action.
 */
package com.hk515.jybdoctor.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PatientAppraiseClickListener extends DebouncingOnClickListener {
    final MineIndexFragment$$ViewBinder binder;
    final MineIndexFragment fragment;

    PatientAppraiseClickListener(MineIndexFragment$$ViewBinder binder, MineIndexFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The fragment picks its branch from view.getId(), so the view's id must be
        // rl_patient_appraise.
        this.fragment.onClick(view);
    }
}
