/*
 * Click listener that the ButterKnife binder attaches to the save button.
 * DebouncingOnClickListener drops rapid repeat taps and forwards accepted ones to
 * RemarkActivity.onClick.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemarkBinderClickListener extends DebouncingOnClickListener {
    final RemarkActivity$$ViewBinder binder;
    final RemarkActivity activity;

    RemarkBinderClickListener(RemarkActivity$$ViewBinder binder, RemarkActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View p0) {
        this.activity.onClick(p0);
    }
}
