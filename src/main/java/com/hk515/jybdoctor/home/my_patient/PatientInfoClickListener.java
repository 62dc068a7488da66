/*
 * Handles a click on the follow-up reminder, with activity.state choosing the action. State 0
 * opens the registration details and state 1 opens the visit-plan details, both using info.hkId as
 * the id. State -1 hides the reminder, and any other state does nothing.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.home.RegistrationDetailsActivity;
import com.hk515.jybdoctor.home.tools.VisitPlanDetailsActivity;

class PatientInfoClickListener implements View.OnClickListener {
    final PatientDetailsActivity activity;
    /**
     * Its hkId is sent as the id of whichever record is opened.
     */
    final  PatientInfo info;

    PatientInfoClickListener(PatientDetailsActivity patientDetailsActivity, PatientInfo patientInfo) {
        activity = patientDetailsActivity;
        info = patientInfo;
    }

    @Override
    public void onClick(View view) {
        if (activity.state == 0) {
            Intent intent = new Intent(activity, RegistrationDetailsActivity.class);
            intent.putExtra(RegistrationDetailsActivity.EXTRA_APPLY_ID, info.hkId);
            activity.startActivity(intent);
        } else if (activity.state == 1) {
            Intent intent2 = new Intent(activity, VisitPlanDetailsActivity.class);
            intent2.putExtra("VISIT_PLAN_ID", info.hkId);
            // Every visit-plan screen opened from here gets the fixed value 8 under this key.
            intent2.putExtra("REMIND_VISIT", 8);
            activity.startActivity(intent2);
        } else if (activity.state == -1) {
            activity.schedule_remind.setVisibility(View.GONE);
        }
    }
}
