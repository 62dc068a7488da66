/*
 * Debounced click listener in the ButterKnife binding style that forwards each click to
 * PatientDetailsActivity.onClick; DebouncingOnClickListener drops clicks that arrive in quick
 * succession.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife 点击绑定
 */
 class PatientDetailsClickListener extends DebouncingOnClickListener {
    final PatientDetailsActivity$$ViewBinder binder;
    final  PatientDetailsActivity activity;

     PatientDetailsClickListener(PatientDetailsActivity$$ViewBinder patientDetailsActivity$$ViewBinder,
                                 PatientDetailsActivity patientDetailsActivity) {
        binder = patientDetailsActivity$$ViewBinder;
        activity = patientDetailsActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
