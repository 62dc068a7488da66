package com.hk515.jybdoctor.home.tools;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;

class DeleteConfirmListener implements DialogHelper.ChoiceCallback {
    final DeletePlanClickListener parent;

    DeleteConfirmListener(DeletePlanClickListener parent) {
        this.parent = parent;
    }

    /**
     * Runs only on confirm. It uses the same compilePlanHandler as save and submit, and the request is
     * keyed by the plan's template id.
     */
    @Override
    public void onConfirm(int which) {
        HttpUtils.showLoading(parent.activity,
                parent.activity.getResources().getString(R.string.visit_delete));
        HomeAndFollowUpApi.deletePlan(parent.activity, parent.activity.compilePlanHandler,
                parent.activity.visitInfo.getFollowUpTemplateId());
    }

    @Override
    public void onCancel(int which) {}
}
