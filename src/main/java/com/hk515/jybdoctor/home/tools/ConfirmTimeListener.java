/*
 * Confirms the choice in the time dialog: copies the date and slot label into the activity's text
 * views, records the period type in pendingTab and sets skipFlag, which the submit listener
 * requires before it builds an appointment.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

class ConfirmTimeListener implements View.OnClickListener {
    final PlusSelectDateActivity activity;

    ConfirmTimeListener(PlusSelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selectedTab stays at -1 until a slot is picked, so confirming with no slot only shows a
        // "please choose a time" toast and leaves the dialog open.
        if (activity.selectedTab > -1) {
            if (!StringUtils2.isEmpty(activity.selectedDate)) {
                activity.selectDateText.setText(activity.selectedDate);
            }
            activity.selectTimeText.setText(activity.timeSlots.get(activity.selectedTab));
            activity.pendingTab = activity.getPeriodType(activity.selectedTab);
            activity.skipFlag = true;
            activity.timeDialog.dismiss();
        } else {
            ToastUtils.show("请选择一个时间");
        }
    }
}
