/*
 * Maps the four fixed rows of the patient details menu to their screens: position 0 opens service
 * charges, 1 opens group selection, 2 opens historical payment records and 3 opens diagnosis
 * records. Each row first reports its own action code and then passes the patient's hkId under a
 * per-screen extra key.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.home.my_patient.DiagnosisRecordsActivity;

class PatientDetailsItemClickListener implements AdapterView.OnItemClickListener {

    final PatientDetailsActivity activity;

    PatientDetailsItemClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps made before patientInfo is set do nothing, not even reporting, because every branch
        // needs the hkId.
        if (activity.patientInfo == null)
            return;

        // Rows are identified only by position, so reordering the menu changes which screen opens.
        // Positions above 3 do nothing.
        if (position == 0) {
            DataReportManager.getInstance().reportAction("yk1230B2");
            Intent intent = new Intent(activity, ServiceChargeActivity.class);
            intent.putExtra("patient_userid", activity.patientInfo.hkId);
            activity.startActivity(intent);
        } else if (position == 1) {
            DataReportManager.getInstance().reportAction("yk1230B3");
            Intent intent = new Intent(activity, PatientGroupingActivity.class);
            // The group screen is opened in selection mode and is told that it was opened from
            // patient details.
            intent.putExtra("PATIENT_SELECT", true);
            intent.putExtra("from_patientdetail", true);
            intent.putExtra("PATIENT_USERID", activity.patientInfo.hkId);
            activity.startActivity(intent);
        } else if (position == 2) {
            DataReportManager.getInstance().reportAction("yk1231B1");
            Intent intent = new Intent(activity, HistoricalPaymentRecordsActivity.class);
            intent.putExtra("HISTORICAL_MODEL", 0);
            intent.putExtra("patientUserId", activity.patientInfo.hkId);
            activity.startActivity(intent);
        } else if (position == 3) {
            DataReportManager.getInstance().reportAction("yk1230B5");
            Intent intent = new Intent(activity, DiagnosisRecordsActivity.class);
            intent.putExtra("EXTRA_DATA", activity.patientInfo.hkId);
            activity.startActivity(intent);
        }
    }
}
