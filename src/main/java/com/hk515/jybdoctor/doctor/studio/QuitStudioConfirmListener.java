/*
 * Confirm callback that shows loading and calls StudioRequests.dissolveStudio for the activity's
 * roomId; cancel does nothing.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

class QuitStudioConfirmListener implements DialogHelper.ChoiceCallback {
    final StudioSetActivity activity;

    QuitStudioConfirmListener(StudioSetActivity studioSetActivity) {
        activity = studioSetActivity;
    }

    @Override
    public void onConfirm(int which) {
        HttpUtils.showLoading(activity);
        // The reply is delivered to activity.studioHandler with what = 702.
        StudioRequests.dissolveStudio(activity, activity.studioHandler, 702, activity.roomId);
    }

    @Override
    public void onCancel(int which) {
    }
}
