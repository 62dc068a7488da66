/*
 * Confirms a group rename from HomeRequests.updatePatientGroup. It posts back the new name the
 * request sent rather than any value from the response.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class RenameGroupCallback implements ResponseCallBack {
    final Handler handler;
    /**
     * This is the name passed to updatePatientGroup. It becomes the payload of what 123 on
     * success.
     */
    final String groupName;
    final Activity activity;

    RenameGroupCallback(Handler handler, String groupName, Activity activity) {
        this.handler = handler;
        this.groupName = groupName;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // A null response posts nothing, so the caller gets no reply.
        if (object != null)
            HttpUtils.sendDelayedMessage(handler, 123, true, groupName, 0);
    }

    @Override
    public void onRequestFailure(HttpException e, String s) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String s) {
        HttpUtils.sendDelayedMessage(handler, 1002, false, StringUtils2.isEmpty(s) ? activity.getResources().getString(R.string.request_fail) : s, 200);
    }
}
