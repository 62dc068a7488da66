/*
 * Handles confirming the removal of one patient from the current group by sending a group change
 * request that holds just that patient.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.DialogHelper;

import java.util.ArrayList;
import java.util.List;

class RemovePatientConfirmListener implements DialogHelper.ChoiceCallback {

    /**
     * The long-click listener gives access to the grouping details activity.
     */
    final PatientGroupingLongClickListener listener;
    /**
     * This is the patient that was long-pressed when the dialog opened.
     */
    final PatientInfo patientInfo;

    RemovePatientConfirmListener(PatientGroupingLongClickListener listener, PatientInfo patientInfo) {
        this.listener = listener;
        this.patientInfo = patientInfo;
    }

    @Override
    public void onConfirm(int i) {
        HttpUtils.showLoading(listener.activity);
        List<PatientInfo> patientInfoList = new ArrayList<>();
        // changeGroupPatients takes a list, so the single patient is wrapped in a one-element
        // list.
        patientInfoList.add(this.patientInfo);
        // Passes 0 where the save path passes 1; the result arrives on groupingDetailsHandler.
        HomeRequests.changeGroupPatients(this.listener.activity, this.listener.activity.groupingDetailsHandler, patientInfoList, this.listener.activity.groupingInfo.getGroupId(), 0);
    }

    /**
     * Cancel sends no request and leaves the group as it was.
     */
    @Override
    public void onCancel(int i) {

    }
}
