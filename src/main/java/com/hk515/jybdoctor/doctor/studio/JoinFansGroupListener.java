/*
 * Dialog callback that, on confirm, shows loading and queries the fans group's basic info; that
 * reply (message 701) lets StudioMainPageHandler add the user to the group and open the chat.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.doctor.group.GroupApi;
import com.hk515.jybdoctor.helper.DialogHelper;

class JoinFansGroupListener implements DialogHelper.ChoiceCallback {
    final StudioMainPageActivity activity;
    JoinFansGroupListener(StudioMainPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm(int position) {
        HttpUtils.showLoading(activity);
        GroupApi.queryGroupBasic(activity, activity.handler, 701,
                activity.studio.getFansGroupHkId());
    }
    @Override
    public void onCancel(int position) {
    }
}
