/*
 * Builds a list of GroupingInfo entries from the response's "data" array and posts it to the
 * Handler under code 1001. Each entry holds only a name and an id, and no checked state is set.
 * Request and operation failures both end in a code 1002 message carrying an error text.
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

/**
 * Grouping list callback
 */
final class GroupingListCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    GroupingListCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(org.json.JSONObject response) {
        org.json.JSONArray jsonArray = response.optJSONArray("data");
        // Nothing is posted when "data" is absent, but an empty array still posts an empty list.
        if (jsonArray != null) {
            java.util.List<GroupingInfo> infos = new java.util.ArrayList<GroupingInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                GroupingInfo info = new GroupingInfo();
                org.json.JSONObject json = jsonArray.optJSONObject(i);
                info.setGroupName(json.optString("groupName"));
                // optString returns an empty string for a missing key, so an entry never gets a
                // null name or id from an object that is present.
                info.setGroupId(json.optString("groupId"));
                infos.add(info);
            }
            HttpUtils.sendDelayedMessage(handler, 1001, true, infos, 0);
        }
    }

    @Override
    public void onRequestFailure(HttpException exception, String errMsg) {
        // The transport's error text is dropped, and onOperationFailure substitutes the
        // request_fail resource.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errMsg) {
        HttpUtils.sendDelayedMessage(handler, 1002, false,
                StringUtils2.isEmpty(errMsg) ? activity.getResources().getString(R.string.request_fail) : errMsg, 200);
    }
}
