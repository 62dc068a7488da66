/*
 * Handles one period tab in the time dialog: highlights tab index 2 among the three period texts
 * and moves the wheel to item 8.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.helper.DialogHelper;

class FirstPeriodClickListener implements View.OnClickListener {
    final PlusSelectDateActivity activity;

    FirstPeriodClickListener(PlusSelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.highlightDateTab(activity,
                activity.amText,
                activity.pmText,
                activity.nightText,
                2);
        activity.wheelView.setSeletion(8);
        // selectedTab must match the wheel, because ConfirmTimeListener reads
        // timeSlots.get(selectedTab) and getPeriodType(selectedTab).
        activity.selectedTab = 8;
    }
}
