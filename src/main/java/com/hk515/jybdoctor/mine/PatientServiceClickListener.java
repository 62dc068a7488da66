/*
 * Forwards clicks on the patient service bar to MineIndexFragment.onClick, where authentication is
 * checked before the action is reported.
 */
package com.hk515.jybdoctor.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PatientServiceClickListener extends DebouncingOnClickListener {
    final MineIndexFragment$$ViewBinder binder;
    final MineIndexFragment fragment;

    PatientServiceClickListener(MineIndexFragment$$ViewBinder binder, MineIndexFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // If checkDoctorAuth fails in the fragment, the tap opens nothing.
        this.fragment.onClick(view);
    }
}
