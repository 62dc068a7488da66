/*
 * Takes the remark typed into the input dialog and, if it is acceptable, shows a loading dialog
 * and calls addApplyRegistration. The request is built from the stored owner id, the PlusMarkInfo
 * fields and the remark, and the reply goes to the activity's handler.
 */
package com.hk515.jybdoctor.home.tools;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PlusMarkInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeRequests;
import com.hk515.util.ToastUtils;

class PlusRemarkCallback implements DialogHelper.InputCallback {
    final PlusSelectDateActivity activity;

    final String ownerId;

    final PlusMarkInfo markInfo;

    PlusRemarkCallback(PlusSelectDateActivity activity, String ownerId, PlusMarkInfo markInfo) {
        this.activity = activity;
        this.ownerId = ownerId;
        this.markInfo = markInfo;
    }

    @Override
    public void onResult(Object data) {
        // A null result sends nothing and shows nothing.
        if (data != null) {
            // The limit counts the UTF-16 chars of toString(): exactly 50 is accepted, while 51 is
            // rejected with a toast and no request.
            if (data.toString().length() > 50) {
                ToastUtils.show("备注不能超过50个字");
            } else {
                HttpUtils.showLoading(activity);
                // replace removes every "P" in the owner id, not only a leading one; for example,
                // "P12P" becomes "12".
                HomeRequests.addApplyRegistration(activity, activity.handler,
                        ownerId.replace("P", ""), markInfo.getHourPeriodType(),
                        markInfo.getAdditionDateTime(), markInfo.getHourPeriods(),
                        data.toString()
                );
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
