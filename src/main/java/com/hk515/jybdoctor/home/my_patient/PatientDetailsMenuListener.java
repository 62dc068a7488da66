/*
 * Handles item clicks on the patient-detail menu. Each of positions 0 to 3 reports an analytics
 * action and opens a screen for the current patient; other positions do nothing.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.jybdoctor.home.PatientGroupingActivity;
import com.hk515.jybdoctor.home.ServiceChargeActivity;
import com.hk515.jybdoctor.home.tools.VisitPlanActivity;

class PatientDetailsMenuListener implements AdapterView.OnItemClickListener {
     final PatientDetailsActivity activity;

    PatientDetailsMenuListener(PatientDetailsActivity patientDetailsActivity) {
        activity = patientDetailsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards every branch, since each one reads patientInfo or its hkId.
        if (activity.patientInfo != null) {
            // Charge details, with the patient's hkId sent as patient_userid.
            if (position == 0) {// 收费详情
                DataReportManager.getInstance().reportAction("yk1230B2");
                Intent intent1 = new Intent(activity, ServiceChargeActivity.class);
                intent1.putExtra("patient_userid", activity.patientInfo.hkId);
                activity.startActivity(intent1);
            } else if (position == 1) {// 分组管理
                DataReportManager.getInstance().reportAction("yk1230B3");
                Intent intent = new Intent(activity, PatientGroupingActivity.class);
                intent.putExtra("PATIENT_SELECT", true);
                intent.putExtra("from_patientdetail", true);
                intent.putExtra("PATIENT_USERID", activity.patientInfo.hkId);
                activity.startActivity(intent);
            } else if (position == 2) {// 回访随访
                DataReportManager.getInstance().reportAction("yk1230B4");
                // The visit-plan screen gets no patient extra, so these static HomeState fields
                // are set before it starts.
                HomeState.usePatientPlans = true;
                HomeState.currentPatient = activity.patientInfo;
                Intent intent2 = new Intent(activity, VisitPlanActivity.class);
                activity.startActivity(intent2);
            } else if (position == 3) {// 诊疗记录
                DataReportManager.getInstance().reportAction("yk1230B5");
                // The records screen receives the patient's hkId as EXTRA_DATA.
                Intent intent3 = new Intent(activity, DiagnosisRecordsActivity.class);
                intent3.putExtra("EXTRA_DATA", activity.patientInfo.hkId);
                activity.startActivity(intent3);
            }
        }
    }
}
