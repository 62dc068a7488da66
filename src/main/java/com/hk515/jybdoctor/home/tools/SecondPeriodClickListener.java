/*
 * Handles another period tab: highlights tab index 3 among the three period texts and moves the
 * wheel to item 18.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.helper.DialogHelper;

class SecondPeriodClickListener implements View.OnClickListener {
    final PlusSelectDateActivity activity;

    SecondPeriodClickListener(PlusSelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.highlightDateTab(activity,
                activity.amText,
                activity.pmText,
                activity.nightText,
                3);
        activity.wheelView.setSeletion(18);
        // Kept equal to the wheel position so that confirm reads timeSlots.get(18) and the
        // matching period type.
        activity.selectedTab = 18;
    }
}
