/*
 * Runs when the user confirms the delete dialog opened by DeleteVisitModelListener. If the account
 * check passes, it shows the delete loading text and sends the delete request for the current
 * template id, replying to the activity's messageHandler.
 */
package com.hk515.jybdoctor.home.tools;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;

class DeleteConfirmCallback2 implements DialogHelper.ChoiceCallback {
    final DeleteVisitModelListener owner;

    DeleteConfirmCallback2(DeleteVisitModelListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(int mode) {
        boolean hasAccess = AppUtils.checkNotExperience(owner.activity);
        if (hasAccess) {
            HttpUtils.showLoading(owner.activity,
                    owner.activity.getResources().getString(R.string.visit_delete));
            HomeAndFollowUpApi.deleteFollowUpTemplate(owner.activity,
                    owner.activity.messageHandler, owner.activity.visitInfo.getFollowUpTemplateId());
        }
    }

    /**
     * Cancel sends no request and leaves the template as it is.
     */
    @Override
    public void onCancel(int mode) {
    }
}
