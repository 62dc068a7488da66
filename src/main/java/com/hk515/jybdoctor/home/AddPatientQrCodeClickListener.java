/*
 * Opens the doctor's own QR code screen, and reports a tracking event only when the screen is in
 * neither of its two special modes.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.mine.personal_data.MyQrCodeActivity;

class AddPatientQrCodeClickListener implements View.OnClickListener {

    final AddPatientActivity activity;

    AddPatientQrCodeClickListener(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both isPlusSelect and isGroupingAdd must be false for the event to be reported.
        if (!activity.isPlusSelect && !activity.isGroupingAdd) {
            DataReportManager.getInstance().reportAction("yk1310B1");
        }
        activity.startActivity(new Intent(activity, MyQrCodeActivity.class));
    }
}
