/*
 * Dialog callback that, on confirm, shows loading and asks the server to open the studio's
 * communication group; the reply comes back on the activity's handler as message 8002.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.util.Log;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

class CreateFansGroupListener implements DialogHelper.ChoiceCallback {
    final StudioMainPageActivity activity;
    CreateFansGroupListener(StudioMainPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm(int position) {
        HttpUtils.showLoading(activity);
        Log.e("TAG ROOMID:", activity.studio.roomHkId);
        // Passing true requests opening rather than closing the group.
        StudioRequests.setCommunicationGroupOpen(activity, activity.handler, 8002,
                activity.studio.roomHkId, true);
    }
    @Override
    public void onCancel(int position) {
    }
}
