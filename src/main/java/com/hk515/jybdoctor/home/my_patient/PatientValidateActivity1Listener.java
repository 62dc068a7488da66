/*
 * Refresh callback handed to HomeInfoManager for PatientValidateActivity1. Both the success and
 * failure methods are empty, so a refresh result changes nothing on that screen.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.common.HomeInfoManager;

class PatientValidateActivity1Listener implements HomeInfoManager.RefreshListener {
    final PatientValidateActivity1 activity;

    PatientValidateActivity1Listener(PatientValidateActivity1 activity) {
        this.activity = activity;
    }

    @Override // com.hk515.jybdoctor.common.HomeInfoManager.RefreshListener
    public void onSuccess() {
    }

    @Override // com.hk515.jybdoctor.common.HomeInfoManager.RefreshListener
    public void onFailure() {
    }
}
