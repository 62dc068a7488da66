/*
 * Handles clicks on the doctor-certification dialogs from AppUtils.checkDoctorAuth, where type 0
 * is the not-certified dialog and type 1 the under-review one.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.content.Intent;

import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.mine.personal_data.DoctorAuthenticateActivity;

final class DoctorAuthClickListener implements DialogHelper.ChoiceCallback {
    final Activity activity;
    /**
     * When set, the activity finishes after any button on either dialog.
     */
    final boolean finishAfterAction;

    DoctorAuthClickListener(Activity activity, boolean finishAfterAction) {
        this.activity = activity;
        this.finishAfterAction = finishAfterAction;
    }

    /**
     * Type 0 confirm reports an action code and opens DoctorAuthenticateActivity before any
     * finish; type 1 confirm only finishes.
     */
    @Override public void onConfirm(int type) {
        switch (type) {
            case 0:
                DataReportManager.getInstance().reportAction("yk6004B2");
                activity.startActivity(new Intent(activity, DoctorAuthenticateActivity.class));
                if (finishAfterAction)
                    activity.finish();

                break;
            case 1:
                if (finishAfterAction)
                    activity.finish();

                break;
        }
    }

    @Override public void onCancel(int type) {
        // Cancel reports a code only for type 0, but the finish below applies to every type.
        switch (type) {
            case 0:
                DataReportManager.getInstance().reportAction("yk6004B1");
                break;
        }
        if (finishAfterAction)
            activity.finish();
    }
}
