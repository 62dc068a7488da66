/*
 * Shows the delete confirmation on the plan details screen. VisitPlanDeleteConfirmListener checks
 * the experience mode and sends the request only after the user confirms.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.helper.DialogHelper;

class VisitPlanDeleteClickListener implements View.OnClickListener {
    final VisitPlanDetailsActivity activity;

    VisitPlanDeleteClickListener(VisitPlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showConfirmDialog(activity, 0, "随访计划删除后，患者将不再收到来自该计划的相关提醒，是否删除？",
                "取消", "删除", new VisitPlanDeleteConfirmListener(this));
    }
}
