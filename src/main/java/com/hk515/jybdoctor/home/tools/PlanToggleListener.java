/*
 * Calls updateRemindVisibility on every checked-state change of the bound toggle. The new state
 * itself is dropped here, since that method takes no argument.
 */
package com.hk515.jybdoctor.home.tools;

import android.widget.CompoundButton;

class PlanToggleListener implements CompoundButton.OnCheckedChangeListener {
    final VisitComplilePlanActivity activity;

    PlanToggleListener(VisitComplilePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateRemindVisibility();
    }
}
