/*
 * Handles network results on the registration details screen: loading details, deleting the
 * registration, showing server errors and showing the no-data state.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PlusMarkInfo;
import com.hk515.util.ToastUtils;

class RegistrationDeleteHandler extends Handler {

    final RegistrationDetailsActivity activity;

    RegistrationDeleteHandler(RegistrationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Both loading indicators are cleared first, whatever the message code.
        HttpUtils.hideLoadState(activity);
        HttpUtils.dismissLoading();
        switch (message.what) {
            case 721://获取加号单详情
                // A null result shows the no-data state instead of details.
                if (message.obj != null) {
                    // The loaded info is stored here, and the delete and view-patient buttons
                    // later read it.
                    activity.info = (PlusMarkInfo) message.obj;
                    activity.showDetail();
                } else {
                    HttpUtils.showNoDataState(activity);
                }
                break;
            case 1001://取消预约成功
                ToastUtils.show("删除预约成功");
                // The cancel message is sent for the stored info before the screen closes.
                activity.sendCancelMessage(activity.info);
                Intent intent = new Intent(activity, TodayRegistrationActivity.class);
                intent.putExtra("DELET_PLUSINFO", true);
                // Result code 66 with DELET_PLUSINFO set tells the list screen, which opened this
                // one with request code 66, that the entry was deleted.
                activity.setResult(66, intent);
                activity.finish();
                break;
            case 1002:
                if (message.obj != null) {
                    // Only a non-null message, read as a String, is shown.
                    ToastUtils.show((String) message.obj);
                }
                break;
            case 1003:
                HttpUtils.showNoDataState(activity);
                break;
            default:
                break;
        }
    }
}
