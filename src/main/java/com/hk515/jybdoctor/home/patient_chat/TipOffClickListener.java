/*
 * Click listener that ButterKnife's debouncing base calls after it filters out rapid repeat taps.
 * It forwards each accepted click to TipOffActivity.onClick.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TipOffClickListener extends DebouncingOnClickListener {

    final TipOffActivity$$ViewBinder binder;

    final TipOffActivity activity;

    TipOffClickListener(TipOffActivity$$ViewBinder binder, TipOffActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
