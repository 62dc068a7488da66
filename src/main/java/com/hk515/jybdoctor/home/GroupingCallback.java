/*
 * Reads the group created by HomeRequests.addPatientGroup from the response's "data" object into a
 * GroupingInfo and posts it to the Handler under what 998.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.GroupingInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

final class GroupingCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    GroupingCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        JSONObject data = object.optJSONObject("data");
        // gi stays null when "data" is absent, and a null GroupingInfo is still posted as a
        // success, so the receiver must check the payload.
        GroupingInfo gi = null;
        if (data != null) {
            gi = new GroupingInfo();
            gi.setGroupName(data.optString("groupName"));
            gi.setGroupId(data.optString("groupId"));
        }
        HttpUtils.sendDelayedMessage(handler, 998, true, gi, 0);
    }

    @Override
    public void onRequestFailure(HttpException e, String s) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String s) {
        // Failures post what 1002 with the request_fail text whenever s is empty, as it is on the
        // onRequestFailure path.
        HttpUtils.sendDelayedMessage(handler, 1002, false, StringUtils2.isEmpty(s) ? activity.getResources().getString(R.string.request_fail) : s, 200);
    }
}
