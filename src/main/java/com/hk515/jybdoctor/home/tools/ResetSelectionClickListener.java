/*
 * Resets the hour selection: it highlights tab 1, moves the wheel back to position 0 and sets
 * selectedTab to 0 directly.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.helper.DialogHelper;

class ResetSelectionClickListener implements View.OnClickListener {
  final PlusSelectDateActivity activity;

  ResetSelectionClickListener(PlusSelectDateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    DialogHelper.highlightDateTab(activity, activity.amText, activity.pmText, activity.nightText, 1);
    activity.wheelView.setSeletion(0);
    // HourWheelListener would store -2 for wheel position 0, so this value differs from what a
    // wheel selection of 0 produces there.
    activity.selectedTab = 0;
  }
}
