/*
 * Handles the top bar menu: position 0 reports an action and opens the share popup, position 1
 * reports an action and asks to confirm deleting the friend; other positions do nothing.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.TopBarUtils;

class DoctorPageTopBarListener implements TopBarUtils.MenuItemListener {
  final DoctorPageActivity activity;

  DoctorPageTopBarListener(DoctorPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMenuItemSelected(int position) {
    switch (position) {
      case 0:
        // Each action is reported before its UI opens.
        DataReportManager.getInstance().reportAction("yk4702B3");
        this.activity.showSharePopup();
        break;
      case 1:
        DataReportManager.getInstance().reportAction("yk4702B2");
        this.activity.confirmDeleteFriend();
        break;
      default:
        break;
    }
  }
}
