/*
 * Handles the answer to the delete-template confirmation. On confirm it shows a loading dialog and
 * asks the server to delete the activity's follow-up template, with the reply posted to the
 * activity's handler.
 */
package com.hk515.jybdoctor.home.tools;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;

class DeleteConfirmCallback implements DialogHelper.ChoiceCallback {
    final DeleteModelClickListener parent;

    DeleteConfirmCallback(DeleteModelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(int which) {
        // When checkNotExperience returns false, no request is sent and no loading dialog is
        // shown.
        if (AppUtils.checkNotExperience(parent.activity)) {
            HttpUtils.showLoading(parent.activity, parent.activity.getResources().getString(R.string.visit_delete));
            HomeAndFollowUpApi.deleteFollowUpTemplate(parent.activity, parent.activity.handler,
                    parent.activity.visitInfo.getFollowUpTemplateId());
        }

    }

    @Override
    public void onCancel(int which) {
    }
}
