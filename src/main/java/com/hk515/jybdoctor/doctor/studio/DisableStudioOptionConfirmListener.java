/*
 * Confirm callback that shows loading and asks the server to close the studio's communication
 * group, with the reply going to studioHandler as what 8001; cancel does nothing.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

class DisableStudioOptionConfirmListener implements DialogHelper.ChoiceCallback {
    final StudioSetActivity activity;

    DisableStudioOptionConfirmListener(StudioSetActivity studioSetActivity) {
        activity = studioSetActivity;
    }

    @Override
    public void onConfirm(int which) {
        HttpUtils.showLoading(activity);
        StudioRequests.setCommunicationGroupOpen(activity, activity.studioHandler, 8001, activity.roomId, false);
    }

    @Override
    public void onCancel(int which) {
    }
}
