/*
 * Handles the confirm button of PatientGroupingActivity in two modes, chosen by the PATIENT_USERID
 * extra. With a patient id, it saves that patient's selected group ids. Without one, it asks for
 * the patients of the chosen groups, or offers to abandon selection when none are checked. In both
 * modes the replies go to the activity's resultHandler.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

class GroupingConfirmClickListener implements View.OnClickListener {
	
	final PatientGroupingActivity activity;
	
	GroupingConfirmClickListener(PatientGroupingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (AppUtils.checkNotExperience(activity)) {
			if (!StringUtils2.isEmpty(activity.getIntent().getStringExtra("PATIENT_USERID"))) {
				// An empty selection is refused with a toast unless from_patientdetail is true.
				// For example, with zero groups selected and the flag true, the request is still
				// sent, with an empty id list.
				if (activity.getSelectedGroupIds().size() <= 0 
						&& !activity.getIntent().getBooleanExtra("from_patientdetail", false)) {
					ToastUtils.show("请选择分组");
				} else {
					HttpUtils.showLoading(activity);
					HomeRequests.changePatientGroups(activity, activity.resultHandler,
							activity.getIntent().getStringExtra("PATIENT_USERID"), activity.getSelectedGroupIds());
				}
			} else {
				// With no groups checked, no request is sent.
				if (activity.getCheckedGroups().size() > 0) {
					HttpUtils.showLoading(activity, "正在获取分组成员...");
					HomeRequests.queryPatientsByGroups(activity, activity.resultHandler, activity.getSelectedGroupIds());
				} else {
					// Only the dialog's confirm path acts, finishing the activity through
					// GroupAbandonDialogListener.
					DialogHelper.showConfirmDialog(activity, 0, 
							"并未选取分组，是否放弃分组患者选取？", "继续", "放弃", new GroupAbandonDialogListener(this));
				}
			}
		}
	}
}
