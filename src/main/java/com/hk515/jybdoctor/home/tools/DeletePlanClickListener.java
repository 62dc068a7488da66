/*
 * Handles the delete button on the compile-plan screen. It asks the user to confirm, and a
 * DeleteConfirmListener sends the delete request only after that confirmation.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.StringUtils2;

class DeletePlanClickListener implements View.OnClickListener {
    final VisitComplilePlanActivity activity;

    DeletePlanClickListener(VisitComplilePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing when the template id is empty. The confirm dialog appears only
        // when checkNotExperience also returns true.
        if (!StringUtils2.isEmpty(activity.visitInfo.getFollowUpTemplateId())) {
            if (AppUtils.checkNotExperience(activity)) {
                DialogHelper.showConfirmDialog(activity, 0,
                        "随访计划删除后，患者将不再收到来自该计划的相关提醒，是否删除？", "取消", "删除",
                        new DeleteConfirmListener(this));
            }
        }
    }
}
