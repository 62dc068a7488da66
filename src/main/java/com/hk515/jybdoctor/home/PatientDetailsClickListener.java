/*
 * Routes clicks to PatientDetailsActivity.onClick. The butterknife DebouncingOnClickListener base
 * ignores further clicks until it re-enables itself on the main thread, and only then calls
 * doClick.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PatientDetailsClickListener extends DebouncingOnClickListener {
    final PatientDetailsActivity$$ViewBinder binder;
    final PatientDetailsActivity activity;

    PatientDetailsClickListener(PatientDetailsActivity$$ViewBinder binder,
            PatientDetailsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
