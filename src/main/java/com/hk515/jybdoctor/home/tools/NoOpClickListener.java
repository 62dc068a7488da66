/*
 * A click listener whose onClick does nothing; it stores the compile-plan activity reference but
 * never reads it.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final VisitComplilePlanActivity activity;

    NoOpClickListener(VisitComplilePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
