/*
 * Opens the payment history for the current patient, or shows a toast when there is no patient id.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.util.ToastUtils;

class ServiceChargeHistoryClickListener implements View.OnClickListener {

    final ServiceChargeActivity activity;

    ServiceChargeHistoryClickListener(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both the tracking event and the navigation need a non-null patientUserId.
        if (activity.patientUserId != null) {
            DataReportManager.getInstance().reportAction("yk1231B1");
            Intent intent = new Intent(activity, HistoricalPaymentRecordsActivity.class);
            // HISTORICAL_MODEL is set to 0 alongside the patient id.
            intent.putExtra("HISTORICAL_MODEL", 0);
            intent.putExtra("patientUserId", activity.patientUserId);
            activity.startActivity(intent);
        } else {
            // The toast says the patient information is empty.
            ToastUtils.show("患者信息为空");
        }
    }
}
