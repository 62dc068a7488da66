/*
 * Reads one plus mark's details from the response's "data" object and posts them under message
 * code 721. This code differs from the 1001 used by the list and add callbacks, so the handler can
 * tell a detail result apart. Failures post an error text under code 1002.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.PlusMarkInfo;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

/**
 * Plus mark detail callback
 */
final class PlusMarkDetailCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    PlusMarkDetailCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(org.json.JSONObject response) {
        // A null response posts nothing at all. A response without a "data" object still posts
        // code 721 with a null payload, so the handler must accept null.
        if (response != null) {
            org.json.JSONObject data = response.optJSONObject("data");
            PlusMarkInfo plusMarkInfo = null;
            if (data != null) {
                plusMarkInfo = new PlusMarkInfo();
                plusMarkInfo.setPatientName(data.optString("patientName"));
                plusMarkInfo.setPatientUserId(data.optString("patientUserId"));
                plusMarkInfo.setApplyRegistrationNumberId(data.optString("applyRegistrationNumberId"));
                plusMarkInfo.setNotes(data.optString("notes"));
                plusMarkInfo.setHourPeriods(data.optString("hourPeriods"));
                // The chat id comes from patientAccid. The date comes from additionDateTimeText,
                // not from the additionDateTime key that the list callback reads.
                plusMarkInfo.setChatId(data.optString("patientAccid"));
                plusMarkInfo.setAdditionDateTime(data.optString("additionDateTimeText"));
                // canCancel defaults to false when it is absent, so a missing flag never allows
                // cancelling.
                plusMarkInfo.setIsCanCancel(data.optBoolean("canCancel", false));
            }
            HttpUtils.sendDelayedMessage(handler, 721, true, plusMarkInfo, 0);
        }
    }

    @Override
    public void onRequestFailure(HttpException exception, String errMsg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errMsg) {
        HttpUtils.sendDelayedMessage(handler, 1002, false,
                StringUtils2.isEmpty(errMsg) ? activity.getResources().getString(R.string.request_fail) : errMsg, 200);
    }
}
