/*
 * Forwards a debounced click to the activity's shared onClick handler. The butterknife base class
 * drops taps that arrive before the previous click has been handled.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DbLookSecondClickListener extends DebouncingOnClickListener {
    final DbLookActivity$$ViewBinder binder;
    final DbLookActivity activity;

    DbLookSecondClickListener(DbLookActivity$$ViewBinder binder, DbLookActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
