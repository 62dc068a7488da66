/*
 * Dialog callback that, on confirm, shows a loading indicator and asks
 * StudioRequests.operateStudioMembers to act on the activity's studio with a one-entry member list
 * holding only the signed-in user; cancel does nothing.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.DialogHelper;

import java.util.ArrayList;
import java.util.List;

class AddSelfToStudioConfirmListener implements DialogHelper.ChoiceCallback {
    final StudioSetActivity activity;

    AddSelfToStudioConfirmListener(StudioSetActivity studioSetActivity) {
        activity = studioSetActivity;
    }

    @Override
    public void onConfirm(int which) {
        HttpUtils.showLoading(activity);
        List<DoctorInfo> list = new ArrayList<>();
        DoctorInfo doctorInfo = new DoctorInfo();
        // Only hkId is filled in on the new DoctorInfo, taken from the current UserSession user.
        doctorInfo.hkId = UserSession.getInstance().getUser().hkId;
        list.add(doctorInfo);
        // The reply is delivered to activity.studioHandler with what = 703. The 1 and 0 arguments are
        // passed through unchanged.
        StudioRequests.operateStudioMembers(activity, activity.studioHandler, 703, activity.roomId, 1, list, 0);
    }

    @Override
    public void onCancel(int which) {
    }
}
