/*
 * Refreshes the reminder views whenever the bound switch changes. The isChecked value is not
 * passed on, because updateRemindVisibility takes no argument.
 */
package com.hk515.jybdoctor.home.tools;

import android.widget.CompoundButton;

class PlanSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final VisitComplilePlanActivity activity;

    PlanSwitchListener(VisitComplilePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateRemindVisibility();
    }
}
