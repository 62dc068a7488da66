/*
 * Keeps the date picker's am, pm and night tabs in step with the hour wheel. Each selection stores
 * an adjusted index in selectedTab and highlights the matching tab.
 */
package com.hk515.jybdoctor.home.tools;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.views.WheelView;

class HourWheelListener extends WheelView.OnWheelViewListener {
  final PlusSelectDateActivity activity;

  HourWheelListener(PlusSelectDateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSelected(int selectedIndex, String item) {
    // The wheel index is shifted down by 2 before use, so wheel positions 0 and 1 store -2 and -1;
    // both still fall in the first range.
    activity.selectedTab = selectedIndex - 2;
    // The three ranges cover every int: below 8 is tab 1, 8 to 17 is tab 2, and 18 and up is tab
    // 3. For example, wheel index 12 gives 10 and tab 2; tab numbers follow the order amText,
    // pmText, nightText.
    if (activity.selectedTab < 8) {
      DialogHelper.highlightDateTab(activity, activity.amText, activity.pmText, activity.nightText, 1);
    } else if (activity.selectedTab > 7 && activity.selectedTab < 18) {
      DialogHelper.highlightDateTab(activity, activity.amText, activity.pmText, activity.nightText, 2);
    } else if (activity.selectedTab > 17) {
      DialogHelper.highlightDateTab(activity, activity.amText, activity.pmText, activity.nightText, 3);
    }
  }
}
