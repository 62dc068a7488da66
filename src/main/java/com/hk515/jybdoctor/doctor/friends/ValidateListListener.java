/*
 * Refresh listener for the validation list screen; it holds the activity reference, and both
 * callbacks are empty, so refresh results trigger nothing.
 */
package com.hk515.jybdoctor.doctor.friends;

import com.hk515.jybdoctor.common.HomeInfoManager;

class ValidateListListener implements HomeInfoManager.RefreshListener {
    final DoctorValidateListActivity activity;

    ValidateListListener(DoctorValidateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
