/*
 * Handles a tap on the follow-up reminder in PatientDetailsActivity. The activity's serviceState
 * decides which screen opens, and info.hkId is the target id.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.home.tools.VisitPlanDetailsActivity;

class ScheduleRemindClickListener implements View.OnClickListener {

	final PatientDetailsActivity activity;
	final PatientInfo info;

	ScheduleRemindClickListener(PatientDetailsActivity activity, PatientInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// serviceState 0 opens registration details, 1 opens the visit plan and -1 hides the
		// reminder; any other value does nothing.
		if (activity.serviceState == 0)
		{
			Intent rgtIntent = new Intent(activity, RegistrationDetailsActivity.class);
			// The same hkId serves as the apply id here and as the visit plan id in the next
			// branch.
			rgtIntent.putExtra(RegistrationDetailsActivity.EXTRA_APPLY_ID, info.hkId);
			activity.startActivity(rgtIntent);
		}
		else if (activity.serviceState == 1)
		{
			Intent detailIntent = new Intent(activity, VisitPlanDetailsActivity.class);
			detailIntent.putExtra("VISIT_PLAN_ID", info.hkId);
			detailIntent.putExtra("REMIND_VISIT", 8);
			activity.startActivity(detailIntent);
		}
		else if (activity.serviceState == -1)
		{
			activity.schedule_remind.setVisibility(View.GONE);
		}
	}
}
