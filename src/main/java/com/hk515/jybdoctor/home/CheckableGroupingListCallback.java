/*
 * Parses a group list in which each entry also says whether the patient is already in that group,
 * and posts the list to the Handler under code 1001 for a checkable display. Failures post the
 * server message, or the default request_fail text, under code 1002.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.GroupingInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

/**
 * Checkable grouping list callback
 */
final class CheckableGroupingListCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    CheckableGroupingListCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(org.json.JSONObject response) {
        // optJSONArray gives null when "data" is missing or is not an array. In that case no
        // message is posted at all, so the screen receives neither data nor an error.
        org.json.JSONArray jsonArray = response.optJSONArray("data");
        LogUtils.error(response.toString());
        if (jsonArray != null) {
            java.util.List<GroupingInfo> infos = new java.util.ArrayList<GroupingInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                GroupingInfo info = new GroupingInfo();
                org.json.JSONObject json = jsonArray.optJSONObject(i);
                info.setGroupName(json.optString("groupName"));
                info.setGroupId(json.optString("groupId"));
                // isExistThisGroup becomes the checked flag. optBoolean gives false when the key
                // is absent, so such a group starts unchecked.
                info.setChecked(json.optBoolean("isExistThisGroup"));
                infos.add(info);
            }
            HttpUtils.sendDelayedMessage(handler, 1001, true, infos, 0);
        }
    }

    @Override
    public void onRequestFailure(HttpException exception, String errMsg) {
        // The transport's error text is discarded, so the user sees the generic request_fail
        // message.
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String errMsg) {
        HttpUtils.sendDelayedMessage(handler, 1002, false,
                StringUtils2.isEmpty(errMsg) ? activity.getResources().getString(R.string.request_fail) : errMsg, 200);
    }
}
