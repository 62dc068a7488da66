/*
 * Opens the today-registration screen for the selected schedule date and passes along the
 * appointment status that has been loaded.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.common.datareport.DataReportManager;

class TodayRegistrationClickListener implements View.OnClickListener {

    final MyscheduleActivity activity;

    TodayRegistrationClickListener(MyscheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The action is reported on every tap, but the screen opens only after the schedule
        // handler has set todayVisitInfo.
        DataReportManager.getInstance().reportAction("yk1100B1");
        if (activity.todayVisitInfo != null) {
            Intent intent = new Intent(activity, TodayRegistrationActivity.class);
            intent.putExtra("queryDate", activity.selectedDate);
            intent.putExtra("Register_Data", activity.todayVisitInfo.getAppointmentStatus());
            activity.startActivity(intent);
        }
    }
}
