/*
 * Runs on its own thread to match the server's accepted doctor ids against the invited friends
 * held by InviteUsersCallback. Doctors whose hkId appears in data.doctorIdsList are posted as a
 * success list after 200 ms. If none match, the parent's failure path reports a fixed blacklist
 * message.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class InviteFilterTask implements Runnable {

    final InviteUsersCallback parent;
    final JSONObject response;

    InviteFilterTask(InviteUsersCallback inviteUsersCallback, JSONObject jsonObject) {
        this.parent = inviteUsersCallback;
        this.response = jsonObject;
    }

    @Override
    public void run() {
        JSONArray dataArr = null;
        JSONObject obj = response.optJSONObject("data");
        if (obj != null && obj.has("doctorIdsList")) {
            dataArr = obj.optJSONArray("doctorIdsList");
        }
        ArrayList<String> array = new ArrayList<>();
        // Blank ids are dropped. A missing data object or list leaves array empty, which ends in
        // the failure branch.
        if (dataArr != null && dataArr.length() > 0) {
            for (int i = 0; i < dataArr.length(); i++) {
                String id = dataArr.optString(i);
                if (!StringUtils2.isEmpty(id)) {
                    array.add(id);
                }
            }
        }
        List<BaseFriendInfo> allowedList = new ArrayList<>();
        // The outer loop runs over server ids, so the result follows the server's id order, and an
        // id listed twice adds its doctor twice.
        for (String doctorId : array) {
            for (BaseFriendInfo doctor : (List<BaseFriendInfo>) parent.list) {
                if (doctorId.equals(doctor.hkId)) {
                    allowedList.add(doctor);
                }
            }
        }
        if (allowedList.size() > 0) {
            HttpUtils.sendDelayedMessage(parent.handler, parent.requestId, true, allowedList, 200);
        } else {
            // The message is non-empty, so the parent posts it as is instead of request_fail.
            parent.onOperationFailure("邀请的医生在黑名单中，不能加入");
        }
    }
}
