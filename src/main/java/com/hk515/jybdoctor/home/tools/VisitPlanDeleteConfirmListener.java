package com.hk515.jybdoctor.home.tools;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;

class VisitPlanDeleteConfirmListener implements DialogHelper.ChoiceCallback {
    final VisitPlanDeleteClickListener parent;

    VisitPlanDeleteConfirmListener(VisitPlanDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(int which) {
        // The experience check runs after the user confirms, unlike DeletePlanClickListener, which
        // checks before showing the dialog. The reply goes to the activity's handler and the
        // request is keyed by planId.
        if (AppUtils.checkNotExperience(parent.activity)) {
            HttpUtils.showLoading(parent.activity,
                    parent.activity.getResources().getString(R.string.visit_delete));
            HomeAndFollowUpApi.deletePlan(parent.activity, parent.activity.handler,
                    parent.activity.planId);
        }
    }

    @Override
    public void onCancel(int which) {}
}
